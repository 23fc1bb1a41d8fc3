/*
 * Empty class that declares no fields or methods beyond those of Object.
 */
package net.dravator.brilenor.mvp.model.holder;

public class Marker {
}
