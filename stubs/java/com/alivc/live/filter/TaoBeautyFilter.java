// Stand-in for the Alivc live-push SDK's beauty filter (com.alivc.live.filter.TaoBeautyFilter), not served on Maven
// Central. Plain renderer stand-in: it hands each texture back unchanged.
package com.alivc.live.filter;

public class TaoBeautyFilter {
    public void customFilterCreate() {
    }

    public void customFilterUpdateParam(float strengthWhiten, float strengthDermabrasion, float strengthRuddy, float strengthChin,
                                        float strengthForehead, float strengthThinNose, float strengthMouth) {
    }

    public void customFilterSwitch(boolean open) {
    }

    public int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra) {
        return inputTexture;
    }

    public void customFilterDestroy() {
    }
}
