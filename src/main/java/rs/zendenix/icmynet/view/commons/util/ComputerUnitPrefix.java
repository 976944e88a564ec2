/*
 * Binary size prefixes for MetricsFormatter, each 1024 times the one before, from NONE (1) to EXA
 * (2^60, which still fits in a long). Symbol and unit name are read from CommonsMessages when the
 * enum loads; the symbols come from the same message methods MetricUnitPrefix uses, so both enums
 * show the same symbol for the same step.
 */
package rs.zendenix.icmynet.view.commons.util;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

public enum ComputerUnitPrefix implements MetricsFormatter.UnitPrefix {
    NONE("", "", 1),
    KILO(CommonsMessages.instance.mainPanelUnitKiloUnit(), CommonsMessages.instance.mainPanelUnitKilo(), 1024L),
    MEGA(CommonsMessages.instance.mainPanelUnitMegaUnit(), CommonsMessages.instance.mainPanelUnitMega(), 1024L * 1024),
    GIGA(CommonsMessages.instance.mainPanelUnitGigaUnit(), CommonsMessages.instance.mainPanelUnitGiga(), 1024L * 1024 * 1024),
    TERA(CommonsMessages.instance.mainPanelUnitTeraUnit(), CommonsMessages.instance.mainPanelUnitTera(), 1024L * 1024 * 1024 * 1024),
    PETA(CommonsMessages.instance.mainPanelUnitPetaUnit(), CommonsMessages.instance.mainPanelUnitPeta(), 1024L * 1024 * 1024 * 1024 * 1024),
    EXA(CommonsMessages.instance.mainPanelUnitExaUnit(), CommonsMessages.instance.mainPanelUnitExa(), 1024L * 1024 * 1024 * 1024 * 1024 * 1024);
    private String symbol;
    private String unitName;
    private long multiplier;

    ComputerUnitPrefix(String symbol, String unitName, long multiplier) {
        this.symbol = symbol;
        this.unitName = unitName;
        this.multiplier = multiplier;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }


    /**
     * The full unit name is not part of UnitPrefix, so callers need this concrete type to get it.
     */
    public String getUnitName() {
        return unitName;
    }

    @Override
    public long getMultiplier() {
        return multiplier;
    }
}
