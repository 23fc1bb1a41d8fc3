// Stand-in for the Alivc live-push SDK (com.alivc.component.custom.AlivcLivePushCustomFilter), not served on Maven
// Central: a beauty filter the pusher runs on each camera texture.
package com.alivc.component.custom;

public interface AlivcLivePushCustomFilter {
    void customFilterCreate();

    void customFilterUpdateParam(float strengthWhiten, float strengthDermabrasion, float strengthRuddy, float strengthChin,
                                 float strengthForehead, float strengthThinNose, float strengthMouth);

    void customFilterSwitch(boolean open);

    int customFilterProcess(int inputTexture, int textureWidth, int textureHeight, long extra);

    void customFilterDestroy();
}
