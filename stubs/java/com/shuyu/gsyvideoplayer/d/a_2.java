// Stand-in for GSYVideoPlayer's GSYMediaPlayerListener (obfuscated d.a_2): what the shared player tells the view that plays.
package com.shuyu.gsyvideoplayer.d;

public interface a_2 {
    void a();                   // prepared
    void b();                   // played to the end
    void c();                   // stopped / released
    void a(int percent);        // buffering update
    void d();                   // seek complete
    void a(int what, int extra);// error
    void b(int what, int extra);// info
    void e();                   // video size changed
    void f();                   // back from full screen
    void g();                   // pause
    void h();                   // resume
}
