/*
 * Stand-in for LibVLC's video output interface. Not the real library.
 */
package org.videolan.libvlc.interfaces;

public interface IVLCVout {
}
