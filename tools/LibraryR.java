/*
 * Reads the app's R.txt into a map keyed by resource type and name. For each library directory, it
 * keeps those entries of the library's R.txt that the app also has, grouped by the library's
 * package, then by type, then by name. It then writes one R.java per package that holds the app's
 * values.
 */
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Writes the R class of each library package from its AAR's R.txt, with the ids that aapt gave
 * the merged resources (the app's R.txt). Usage: LibraryR appRtxt outDir aarDir...
 */
public class LibraryR {
    public static void main(String[] args) throws IOException {
        Map<String, String[]> app = new HashMap<>();
        // Each line splits into kind, type, name and value, e.g. "int string title 0x7f0e001b" is
        // keyed "string title". The limit of four keeps an int[] value such as "{ 0x1, 0x2 }"
        // whole. Lines with fewer than four parts are skipped.
        for (String line : Files.readAllLines(Paths.get(args[0]))) {
            String[] p = line.split(" ", 4);
            if (p.length == 4) app.put(p[1] + " " + p[2], p);
        }
        Pattern pkg = Pattern.compile("package=\"([^\"]+)\"");
        Map<String, Map<String, Map<String, String[]>>> packages = new TreeMap<>();
        // The arguments from index 2 on are library directories. One without R.txt, or whose
        // manifest has no package attribute, adds nothing.
        for (int i = 2; i < args.length; i++) {
            Path dir = Paths.get(args[i]);
            Path rtxt = dir.resolve("R.txt");
            if (!Files.exists(rtxt)) continue;
            Matcher m = pkg.matcher(Files.readString(dir.resolve("AndroidManifest.xml")));
            if (!m.find()) continue;
            // Libraries that share a package merge into one R class. The TreeMaps sort packages,
            // types and names, so the output order does not depend on input order.
            Map<String, Map<String, String[]>> types = packages.computeIfAbsent(m.group(1), k -> new TreeMap<>());
            for (String line : Files.readAllLines(rtxt)) {
                String[] p = line.split(" ", 4);
                // Entries missing from the app's R.txt are dropped, and each kept entry takes the
                // app's line, not the library's value.
                if (p.length < 3 || !app.containsKey(p[1] + " " + p[2])) continue;
                types.computeIfAbsent(p[1], k -> new TreeMap<>()).put(p[2], app.get(p[1] + " " + p[2]));
            }
        }
        for (Map.Entry<String, Map<String, Map<String, String[]>>> e : packages.entrySet()) {
            StringBuilder src = new StringBuilder("package " + e.getKey() + ";\n\npublic final class R {\n");
            for (Map.Entry<String, Map<String, String[]>> type : e.getValue().entrySet()) {
                src.append("    public static final class ").append(type.getKey()).append(" {\n");
                for (String[] s : type.getValue().values()) {
                    // The braces of an int[] value are stripped and put back with one space each,
                    // so "{0x1,0x2}" becomes "{ 0x1,0x2 }".
                    String value = s[0].equals("int[]") ? "{ " + s[3].replaceAll("[{}]", "").trim() + " }" : s[3];
                    src.append("        public static ").append(s[0]).append(' ').append(s[2]).append(" = ").append(value).append(";\n");
                }
                src.append("    }\n");
            }
            // Package "a.b.lib" goes to outDir/a/b/lib/R.java, and its parent directories are made
            // first.
            Path out = Paths.get(args[1], e.getKey().replace('.', '/'), "R.java");
            Files.createDirectories(out.getParent());
            Files.writeString(out, src.append("}\n").toString());
        }
    }
}
