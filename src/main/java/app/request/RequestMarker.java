/*
 * Empty interface with no methods, usable only as a type marker.
 */
package app.request;

public interface RequestMarker {
}
