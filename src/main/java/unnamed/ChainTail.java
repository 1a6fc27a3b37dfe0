package unnamed;

/** The last node of a modifier chain. */
public class ChainTail extends ModifierNode {
}
