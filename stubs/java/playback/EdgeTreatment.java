// Stand-in for the SVGA player's play callback type (the SVGA player is a stand-in here, see
// com/opensource/svgaplayer). SvgaEngine keeps it for the callers' form; nothing plays.
package playback;

public interface EdgeTreatment {
}
