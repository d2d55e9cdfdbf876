package ru.taltavia.faktura.multibank.model;

public class InfoBlock {
    private final String topInfoBlock;
    private final String bottomInfoBlock;

    public InfoBlock(String topInfoBlock, String bottomInfoBlock) {
        this.topInfoBlock = topInfoBlock;
        this.bottomInfoBlock = bottomInfoBlock;
    }

    public String getTopInfoBlock() { return topInfoBlock; }

    public String getBottomInfoBlock() { return bottomInfoBlock; }
}
