package unnamed;

/** A sparse int-keyed array; removed values are marked and compacted later. */
public final class SparseValueArray {
    public int[] keys = new int[10];
    public Object[] values = new Object[10];
    public int size;
    public boolean garbage;
}
