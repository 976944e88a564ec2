package rs.zendenix.icmynet.view.commons.chart;

/**
 * Whether this parameter is sampled or not.
 */
public interface SampledParameter {

    /**
     * Return <code>true</code> if this parameter is sampled, <code>false</code> otherwise.
     *
     * @return <code>true</code> if this parameter is sampled, <code>false</code> otherwise.
     */
    public boolean isSampled();

    /**
     * Sets this parameter sampling.
     *
     * @param sampled <code>true</code> if this parameter is sampled, <code>false</code> otherwise.
     */
    public void setSampled(boolean sampled);

}
