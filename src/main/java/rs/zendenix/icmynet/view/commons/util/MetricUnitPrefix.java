/*
 * Decimal prefixes for MetricsFormatter, each 1000 times the one before, from NONE (1) to EXA
 * (10^18, below the long limit of about 9.2 × 10^18), with symbols read from CommonsMessages when
 * the enum loads. The constants are in ascending order, which MetricsFormatter scans to find the
 * first prefix that brings a value under 1000.
 */
package rs.zendenix.icmynet.view.commons.util;

import rs.zendenix.icmynet.view.commons.locale.CommonsMessages;

/**
 * Enum for counting in kilos and mills.
 */
public enum MetricUnitPrefix implements MetricsFormatter.UnitPrefix {

    NONE("", 1L),
    KILO(CommonsMessages.instance.mainPanelUnitKiloUnit(), 1000L),
    MEGA(CommonsMessages.instance.mainPanelUnitMegaUnit(), 1000L * 1000),
    GIGA(CommonsMessages.instance.mainPanelUnitGigaUnit(), 1000L * 1000 * 1000),
    TERA(CommonsMessages.instance.mainPanelUnitTeraUnit(), 1000L * 1000 * 1000 * 1000),
    PETA(CommonsMessages.instance.mainPanelUnitPetaUnit(), 1000L * 1000 * 1000 * 1000 * 1000),
    EXA(CommonsMessages.instance.mainPanelUnitExaUnit(), 1000L * 1000 * 1000 * 1000 * 1000 * 1000);

    private String symbol;
    private long multiplier;

    MetricUnitPrefix(String symbol, long multiplier) {
        this.symbol = symbol;
        this.multiplier = multiplier;
    }

    @Override
    public long getMultiplier() {
        return multiplier;
    }

    @Override
    public String getSymbol() {
        return symbol;
    }
}
