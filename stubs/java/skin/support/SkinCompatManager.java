// Stand-in for skin-support (library not served by any registry): remembers the loaded skin name; it does not re-theme views.
package skin.support;

public class SkinCompatManager {
    private static final SkinCompatManager INSTANCE = new SkinCompatManager();
    private String skinName = "";

    /**
     * This stub never returns null, unlike the library, which sets its instance only in
     * init(Context).
     */
    public static SkinCompatManager getInstance() { return INSTANCE; }

    public void loadSkin(String skinName, int strategy) { this.skinName = skinName; }

    public void restoreDefaultTheme() { loadSkin("", 0); }
}
