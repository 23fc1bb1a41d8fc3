// Stand-in for GSYVideoPlayer's GSYSampleCallBack (obfuscated d.b_2): a VideoAllCallBack that does nothing until overridden.
package com.shuyu.gsyvideoplayer.d;

public class b_2 implements h_2 {
    @Override
    public void a(String url, Object... objects) {
    }

    @Override
    public void b(String url, Object... objects) {
    }

    @Override
    public void c(String url, Object... objects) {
    }

    @Override
    public void d(String url, Object... objects) {
    }

    @Override
    public void e(String url, Object... objects) {
    }

    @Override
    public void f(String url, Object... objects) {
    }

    @Override
    public void g(String url, Object... objects) {
    }

    @Override
    public void h(String url, Object... objects) {
    }

    @Override
    public void i(String url, Object... objects) {
    }

    @Override
    public void j(String url, Object... objects) {
    }

    @Override
    public void k(String url, Object... objects) {
    }

    @Override
    public void l(String url, Object... objects) {
    }

    @Override
    public void m(String url, Object... objects) {
    }

    @Override
    public void n(String url, Object... objects) {
    }

    @Override
    public void o(String url, Object... objects) {
    }

    @Override
    public void p(String url, Object... objects) {
    }

    @Override
    public void q(String url, Object... objects) {
    }

    @Override
    public void r(String url, Object... objects) {
    }

    @Override
    public void s(String url, Object... objects) {
    }

    @Override
    public void t(String url, Object... objects) {
    }

    @Override
    public void u(String url, Object... objects) {
    }

    @Override
    public void v(String url, Object... objects) {
    }
}
