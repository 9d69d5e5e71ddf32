// Stand-in for SeizeRecyclerView's SeizePosition: where a bound item sits in its adapter and source.
package com.wangjie.seizerecyclerview;

public class SeizePosition {
    private final int position;
    private final int subSourcePosition;

    public SeizePosition(int position, int subSourcePosition) {
        this.position = position;
        this.subSourcePosition = subSourcePosition;
    }

    public int getPosition() {
        return position;
    }

    public int getSubSourcePosition() {
        return subSourcePosition;
    }

    public int getSubPosition() {
        return subSourcePosition;
    }
}
