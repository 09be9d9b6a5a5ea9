/*
 * Wraps a caller-supplied raw List as an Element, forwarding container operations straight to it
 * and adding weight, nesting depth, text formatting, equality and copying on top. The constructor
 * and add reject null, so the wrapped reference is never null and add never inserts null. format
 * walks the items and recurses into nested lists with one more indent level, and depth likewise
 * adds the results of nested Elements. The empty-list text and error messages are built at run
 * time from packed long constants through decode.
 */
package app.core;

import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import lombok.NonNull;

/**
 * 功能：封装元素列表，统一提供容器操作、相等性判断、大小与深度计算、格式化输出与列表复制能力；
 * 约束：列表不可为空引用，添加的元素不可为空值；
 */
@Deprecated
public class ElementList extends Element implements Iterable {

    protected final ElementKind kind;

    /**
     * Kept by reference as passed in, so changes the caller makes to this list show up here, and
     * every operation below changes that same list.
     */
    protected final List items;

    public ElementList(ElementKind kind, @NonNull List items) {
        if (items == null) {
            throw new NullPointerException(nullItemsMessage());
        }
        this.kind = kind;
        this.items = items;
    }

    public int size() {
        return items.size();
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    public boolean remove(Object o) {
        return items.remove(o);
    }

    public void clear() {
        items.clear();
    }

    @Override
    public Iterator iterator() {
        return items.iterator();
    }

    public Object get(int i) {
        return items.get(i);
    }

    public boolean add(@NonNull Object o) {
        if (o == null) {
            throw new NullPointerException(nullElementMessage());
        }
        return items.add(o);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public int weight() {
        // Each item's share comes from whatever kind ElementKind.kindOf picks for it, so the total
        // is a plain sum with no recursion of its own.
        return items.stream().mapToInt(item -> ElementKind.kindOf(item).sizeOf(item)).sum();
    }

    @Override
    public int depth() {
        // 元素数量加上各嵌套元素的计算结果
        int total = size();
        for (Object item : items) {
            if (item instanceof Element) {
                // Items that are not Elements add only to the count; for example, two items, one
                // of them an Element whose depth is 3, give 2 + 3 = 5.
                total += ((Element) item).depth();
            }
        }
        return total;
    }

    @Override
    public String format(int indentWidth) {
        Iterator iterator = this.iterator();
        // An empty list returns at once, so the bracketed layout below only runs with at least one
        // item.
        if (!iterator.hasNext())
            return emptyText();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append('[');
        while (true) {
            Object next = iterator.next();
            // Only the backing list object itself is caught, by identity, and the message has
            // label appended.
            if (next == items)
                throw new IllegalStateException(selfReferenceMessage() + label);
            // An indentWidth of -1 or less gives one line, so ["a", 1] becomes ["a",1]; with 0 the
            // loop from -1 writes one tab per item, giving a newline, tab, "a", comma, space,
            // newline, tab, 1, newline and ].
            if (indentWidth > -1) {
                stringBuilder.append('\n');
                for (int i = -1; i < indentWidth; i++) stringBuilder.append('\t');
            }
            if (next instanceof byte[]) {
                stringBuilder.append(Arrays.toString((byte[]) next));
            } else if (next instanceof int[]) {
                stringBuilder.append(Arrays.toString((int[]) next));
            } else if (next instanceof String) {
                stringBuilder.append('"').append(Escaper.escape((String) next)).append('"');
            } else if (next instanceof ElementList) {
                // Nested lists and Printable values get one more indent level, while -1 is passed
                // on unchanged to keep the whole output on one line.
                stringBuilder.append(((ElementList) next).format(indentWidth == -1 ? -1 : indentWidth + 1));
            } else if (next instanceof Printable) {
                stringBuilder.append(((Printable) next).format(indentWidth == -1 ? -1 : indentWidth + 1));
            } else {
                stringBuilder.append(next);
            }
            if (!iterator.hasNext()) {
                if (indentWidth > -1) {
                    stringBuilder.append('\n');
                    for (int i = 0; i < indentWidth; i++) stringBuilder.append('\t');
                }
                return stringBuilder.append(']').toString();
            }
            stringBuilder.append(',');
            if (indentWidth > -1) {
                stringBuilder.append(' ');
            }
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Requires the exact same runtime class, so a subclass instance never equals a plain
        // ElementList; item comparison is left to ListEquality.equal.
        if (obj != null && obj.getClass() == this.getClass())
            return ListEquality.equal(items, (((ElementList) obj).items));
        return false;
    }

    public ElementList copyList() {
        return (ElementList) ElementKind.LIST.apply(this);
    }

    @Override
    public Snapshot copy() {
        return this.copyList();
    }

    public ElementKind getKind() {
        return kind;
    }

    // 将每个长整数与密钥异或后按低位在前的顺序展开为字节
    private static byte[] decode(long[] words, long key) {
        // The result is always eight bytes per word; selfReferenceMessage, emptyText and
        // nullItemsMessage cut it to their text length with Arrays.copyOf.
        byte[] bytes = new byte[words.length * 8];
        for (int i = 0; i < words.length; i++) {
            for (int j = 0; j < 8; j++) {
                bytes[i * 8 + j] = (byte) (int) ((words[i] ^ key) >> j * 8 & 0xffL);
            }
        }
        return bytes;
    }

    private static String selfReferenceMessage() {
        long[] words = new long[6];
        words[0] = -1691803235772703678L;
        words[1] = -1615213442677116859L;
        words[2] = -6446751187077140181L;
        words[3] = -5868878657179217288L;
        words[4] = -738167079828516313L;
        words[5] = -3971637726412852693L;
        byte[] bytes = Arrays.copyOf(decode(words, -3971637726412852725L), 41);
        return new String(bytes, 0, 41);
    }

    private static String emptyText() {
        long[] words = new long[1];
        words[0] = 1400545708081443133L;
        byte[] bytes = decode(words, 1400545708081425510L);
        bytes = Arrays.copyOf(bytes, 2);
        return new String(bytes, 0, 2);
    }

    private static String nullItemsMessage() {
        long[] words = new long[5];
        words[0] = 9043221125539281068L;
        words[1] = 4067847481299348135L;
        words[2] = 2915723092521056682L;
        words[3] = 3763007830841406882L;
        words[4] = 6708388405197076925L;
        byte[] bytes = Arrays.copyOf(decode(words, 6708278608440383950L), 38);
        return new String(bytes, 0, 38);
    }

    private static String nullElementMessage() {
        long[] words = new long[4];
        words[0] = 6248948716679484288L;
        words[1] = 700234913229379231L;
        words[2] = 5813222153743828634L;
        words[3] = 5239271800361851604L;
        byte[] bytes = decode(words, 2655387237599507444L);
        return new String(bytes);
    }

}
