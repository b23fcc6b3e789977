/*
 * A plain holder filled by ProductConfig.parse; selected comes straight from the config, false
 * when absent.
 */
package app.module.sdk.style.defaults.common.user.model;

/** One thing on sale in the VIP center. */
public class Product {
    public String id;
    public String name;
    public String desc;
    /** In yuan, shown after "¥". */
    public String price;
    public boolean selected;
}
