/*
 * Binary size prefixes, from none up to 2^60, that MetricsUtil uses to scale numbers.
 */
package rs.zendenix.icmynet.view.commons.util;

public enum ComputerUnit implements MetricsUtil.Unit
{
    NONE("", "", 1L),
    /**
     * Each multiplier is 1024 times the one before. Keep them ascending, because the scan stops at
     * the first fit. EXA, at 2^60, is the largest power of 1024 a long holds.
     */
    KILO("k", "kilo", 1L << 10),
    MEGA("M", "mega", 1L << 20),
    GIGA("G", "giga", 1L << 30),
    TERA("T", "tera", 1L << 40),
    PETA("P", "peta", 1L << 50),
    EXA("E", "exa", 1L << 60);

    private String symbol;
    private String unitName;
    private long multiplier;

    private ComputerUnit(String symbol, String unitName, long multiplier)
    {
        this.symbol = symbol;
        this.unitName = unitName;
        this.multiplier = multiplier;
    }

    @Override
    public String getSymbol()
    {
        return symbol;
    }

    public String getUnitName()
    {
        return unitName;
    }

    @Override
    public long getMultiplier()
    {
        return multiplier;
    }
}
