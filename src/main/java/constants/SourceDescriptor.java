package constants;

/**
 * Where a declaration comes from: an annotation, a Java element or another source.
 */
public interface SourceDescriptor {
}
