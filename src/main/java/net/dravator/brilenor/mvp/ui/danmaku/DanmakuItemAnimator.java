/*
 * Binds BaseItemAnimator's type parameter to itself and adds no behaviour.
 */
package net.dravator.brilenor.mvp.ui.danmaku;

public class DanmakuItemAnimator extends BaseItemAnimator<DanmakuItemAnimator> {

}
