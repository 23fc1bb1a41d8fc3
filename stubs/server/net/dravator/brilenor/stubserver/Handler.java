// Backend stand-in (test scope): one endpoint of the app's server.
package net.dravator.brilenor.stubserver;

/**
 * Answers one endpoint. The returned object is written as the JSON body (a {@link Reply}, a gson
 * JsonElement or any object gson can write).
 */
public interface Handler {
    Object handle(Call call) throws Exception;
}
