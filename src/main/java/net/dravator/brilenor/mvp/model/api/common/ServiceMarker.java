/*
 * Empty interface with no methods or constants, so implementing it adds nothing.
 */
package net.dravator.brilenor.mvp.model.api.common;

public interface ServiceMarker {

}
