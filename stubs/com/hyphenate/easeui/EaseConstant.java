/* Stand-in for the EaseUI helper classes of the Hyphenate chat UI kit, which no registry serves. */
package com.hyphenate.easeui;

/**
 * The chat UI kit's constants; the app's huanxin.Constant adds its own on top and uses none of these.
 */
public class EaseConstant {
}
