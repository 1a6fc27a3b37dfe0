/*
 * Serializes a list of ListElement values as a 4-byte count followed by each element in order,
 * with ListElementConverter handling each element's bytes; computeSize gives the total to reserve
 * before write, and read reverses write.
 */
package org.gallarel.rustcomponents.sdk;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.ListElement;
import unnamed.ListMapper;
import unnamed.ListSum;
import unnamed.ListUtils;

public final class ListConverter implements FfiConverter {
    public static final ListConverter INSTANCE = new ListConverter();
    @Override
    public final long allocationSize(Object o) { return computeSize((List<ListElement>) o); }
    @Override
    public final void write(Object o, ByteBuffer buffer) {
        Iterator<ListElement> it = ListUtils.writeSizeAndIterate((List<ListElement>) o, buffer);
        while (it.hasNext()) {
            ListElement element = it.next();
            ListElementConverter.write(element, buffer);
        }
    }

    @Override
    public final Object lift(RustBuffer.ByValue value) { return ConverterHelper.liftFromRustBuffer(this, value); }

    public final long computeSize(List list) {
        list.getClass();
        ArrayList arrayList = new ArrayList(ListMapper.sizeOrDefault(list, 10));
        // Starts at 4 for the count prefix, and each element's size is collected and summed on
        // top, so an empty list yields 4.
        long size = 4L;
        Iterator it = list.iterator();
        while (it.hasNext()) {
            ListElement element = (ListElement) it.next();
            ListUtils.addLong(ListElementConverter.allocationSize(element), arrayList);
        }
        return size + (long) ListSum.sum(arrayList);
    }


    @Override public final Object read(ByteBuffer buffer) {
        // The count read first bounds the loop, so elements must have been written in this same
        // order by write.
        int count = buffer.getInt();
        List arrayList = new ArrayList(count);
        for (int index = 0; index < count; index++) {
            arrayList.add(ListElementConverter.read(buffer));
        }
        return arrayList;
    }
}
