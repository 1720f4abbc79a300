// Stand-in for MagicIndicator (not served here): what a navigator hosted by a MagicIndicator must do.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {

    void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

    void onPageSelected(int position);

    void onPageScrollStateChanged(int state);

    /**
     * Called when the navigator is set on a MagicIndicator (after its view was added).
     */
    void onAttachToMagicIndicator();

    /**
     * Called when another navigator replaces this one.
     */
    void onDetachFromMagicIndicator();

    void notifyDataSetChanged();
}
