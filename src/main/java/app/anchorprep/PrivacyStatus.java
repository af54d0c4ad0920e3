package app.anchorprep;

/** Who may find the live the anchor is preparing: everyone, or only those given its link. */
public enum PrivacyStatus {
    PUBLIC,
    PRIVACY
}
