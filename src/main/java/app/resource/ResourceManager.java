package app.resource;

/**
 * The face check's downloadable resources (FaceVerifyManager.resourceManager). The stand-in face
 * SDK downloads none, so the manager holds nothing and nothing sets it yet.
 */
public final class ResourceManager {
}
