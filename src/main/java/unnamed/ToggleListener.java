/*
 * Callback that receives one boolean value through onToggle.
 */
package unnamed;

public interface ToggleListener {
    void onToggle(boolean value);
}
