package com.duowan.taf.jce;

import java.util.Collection;
import java.util.Map;

/**
 * Prints a struct's fields for logs, one "name: value" line each, indented by a tab per nesting
 * level; structs, lists and maps open a block and print their contents one level deeper.
 */
public class JceDisplayer {
    private final StringBuilder sb;
    private final int level;

    public JceDisplayer(StringBuilder sb, int level) {
        this.sb = sb;
        this.level = level;
    }

    private void line(String fieldName, Object text) {
        for (int i = 0; i < level; i++) {
            sb.append('\t');
        }
        if (fieldName != null) {
            sb.append(fieldName).append(": ");
        }
        sb.append(text).append('\n');
    }

    private JceDisplayer close(String bracket) {
        line(null, bracket);
        return this;
    }

    public JceDisplayer display(boolean b, String fieldName) {
        line(fieldName, b ? 'T' : 'F');
        return this;
    }

    public JceDisplayer display(long l, String fieldName) {
        line(fieldName, l);
        return this;
    }

    public JceDisplayer display(float f, String fieldName) {
        line(fieldName, f);
        return this;
    }

    public JceDisplayer display(double d, String fieldName) {
        line(fieldName, d);
        return this;
    }

    public JceDisplayer display(String s, String fieldName) {
        line(fieldName, s == null ? "null" : s);
        return this;
    }

    public JceDisplayer display(byte[] b, String fieldName) {
        if (b == null) {
            line(fieldName, "null");
            return this;
        }
        StringBuilder hex = new StringBuilder(b.length + ", ");
        for (byte x : b) {
            hex.append(String.format("%02X", x));
        }
        line(fieldName, hex);
        return this;
    }

    public JceDisplayer display(JceStruct s, String fieldName) {
        if (s == null) {
            line(fieldName, "null");
            return this;
        }
        line(fieldName, "{");
        s.display(sb, level + 1);
        return close("}");
    }

    public JceDisplayer display(Collection<?> c, String fieldName) {
        if (c == null) {
            line(fieldName, "null");
            return this;
        }
        line(fieldName, c.size() + ", [");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Object e : c) {
            inner.display(e, null);
        }
        return close("]");
    }

    public JceDisplayer display(Map<?, ?> m, String fieldName) {
        if (m == null) {
            line(fieldName, "null");
            return this;
        }
        line(fieldName, m.size() + ", {");
        JceDisplayer inner = new JceDisplayer(sb, level + 1);
        for (Map.Entry<?, ?> e : m.entrySet()) {
            inner.display(e.getKey(), "key");
            inner.display(e.getValue(), "value");
        }
        return close("}");
    }

    /** Shows a value whose type is known only at run time, as list elements and map entries are. */
    public JceDisplayer display(Object o, String fieldName) {
        if (o instanceof String) {
            return display((String) o, fieldName);
        } else if (o instanceof byte[]) {
            return display((byte[]) o, fieldName);
        } else if (o instanceof JceStruct) {
            return display((JceStruct) o, fieldName);
        } else if (o instanceof Collection) {
            return display((Collection<?>) o, fieldName);
        } else if (o instanceof Map) {
            return display((Map<?, ?>) o, fieldName);
        }
        line(fieldName, o);
        return this;
    }
}
