// Stand-in for GSYVideoPlayer's VideoAllCallBack (obfuscated d.h_2). Each call gets the url and (title, player).
package com.shuyu.gsyvideoplayer.d;

public interface h_2 {
    void a(String url, Object... objects); // start preparing
    void b(String url, Object... objects); // prepared
    void c(String url, Object... objects); // start icon clicked
    void d(String url, Object... objects); // played to the end
    void e(String url, Object... objects); // stop (pause) clicked
    void f(String url, Object... objects); // resume clicked
    void g(String url, Object... objects); // start clicked after an error
    void h(String url, Object... objects); // stop clicked in full screen
    void i(String url, Object... objects); // resume clicked in full screen
    void j(String url, Object... objects); // seek bar used
    void k(String url, Object... objects); // seek bar used in full screen
    void l(String url, Object... objects); // entered full screen
    void m(String url, Object... objects); // left full screen
    void n(String url, Object... objects); // left small window
    void o(String url, Object... objects); // entered small window
    void p(String url, Object... objects); // volume gesture
    void q(String url, Object... objects); // position gesture
    void r(String url, Object... objects); // brightness gesture
    void s(String url, Object... objects); // play error
    void t(String url, Object... objects); // cover / start-play clicked
    void u(String url, Object... objects); // blank area clicked
    void v(String url, Object... objects); // blank area clicked in full screen
}
