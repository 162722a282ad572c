// Stand-in for SimpleText (com.jaychang.st), which no registry here serves: a part of the text, from
// (inclusive) to (exclusive).
package com.jaychang.st;

public class Range {
    public final int from;
    public final int to;

    Range(int from, int to) {
        this.from = from;
        this.to = to;
    }
}
