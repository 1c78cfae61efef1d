/*
 * Declares start and stop callbacks for an owner to call on an implementer.
 */
package me.nereo.multi_image_selector;

public interface IActivityLifiCycle {
    void onStart();
    void onStop();
}
