package unnamed;

/** Material type roles. */
public enum TypeToken {
    LabelLarge
}
