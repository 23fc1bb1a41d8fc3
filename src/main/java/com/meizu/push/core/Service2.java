/*
 * Two-call lifecycle contract: start hooks a component in and stop unhooks it.
 */
package com.meizu.push.core;

/**
 * A stack component with a start and a stop (also named base.Service2 and service.Service2).
 */
public interface Service2 {
    void start();

    void stop();
}
