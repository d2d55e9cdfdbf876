// Stand-in for AppMetrica's profile attributes (not served by any registry).
package com.yandex.metrica.profile;

public final class Attribute {
    public static StringAttribute customString(String name) {
        return new StringAttribute(name);
    }

    public static final class StringAttribute {
        private final String name;

        StringAttribute(String name) {
            this.name = name;
        }

        public UserProfileUpdate withValue(String value) {
            return new UserProfileUpdate(name, value);
        }
    }
}
