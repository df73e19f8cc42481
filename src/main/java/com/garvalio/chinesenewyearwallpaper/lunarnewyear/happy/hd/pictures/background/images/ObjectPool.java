/*
 * Lazily creates and reuses elements keyed by an integer position. The backing array is set up in
 * one of two ways when it is first allocated. A direct array is indexed by position and grows in
 * chunkSize steps. A wrapped array places a position in slot position % length, and a parallel
 * positions array records which position owns each slot. Subclasses create elements and arrays and
 * receive released elements; ensureCapacity sets size and allocation, and obtain calls it before
 * each lookup.
 */
package com.garvalio.chinesenewyearwallpaper.lunarnewyear.happy.hd.pictures.background.images;

import java.util.Arrays;

public abstract class ObjectPool<E>
{
    private int chunkSize;
    private E[] elements;
    private int[] positions;
    private int size;
    private int minCapacity;

    protected ObjectPool(int chunkSize, int minCapacity) {
        this.chunkSize = chunkSize;
        this.minCapacity = minCapacity;
    }

    protected abstract E createElement();

    protected abstract E[] createArray(int length);

    protected abstract void releaseElement(E element);

    public final void ensureCapacity(int position, int size) {
        if (this.elements != null && position > this.elements.length) {
            // Rounds up past position to a chunk boundary: chunkSize 16 and position 40 give 16 *
            // (2 + 1) = 48.
            int capacity = this.chunkSize * (position / this.chunkSize + 1);
            if (this.positions != null) {
                // elements[i] is read for every index of positions, so elements must be at least
                // as long.
                if (this.elements == null || this.elements.length < this.positions.length) {
                    throw new IllegalStateException("positions.length > elements.length");
                }

                E[] resized = this.createArray(capacity);
                int[] positions = new int[capacity];
                Arrays.fill(positions, -1);

                // Owned slots move to owner % capacity, so owner 50 goes to slot 2 of 48. Unowned
                // slots are released, not copied.
                for (int i = 0; i < this.positions.length; ++i) {
                    int j = this.positions[i];
                    if (j != -1) {
                        int index = j % capacity;
                        resized[index] = this.elements[i];
                        positions[index] = j;
                    } else {
                        E obsolete = this.elements[i];
                        if (obsolete != null) {
                            this.releaseElement(obsolete);
                        }
                    }
                }

                this.elements = resized;
                this.positions = positions;
            } else if (this.elements != null) {
                E[] resized = this.createArray(capacity);
                System.arraycopy(this.elements, 0, resized, 0, this.elements.length);
                this.elements = resized;
            }
        }

        // On first allocation, a size within max(position, minCapacity) gives a direct array of
        // max(size, position) slots. Otherwise the array is wrapped, with max(position, chunkSize)
        // slots all marked -1.
        if (this.elements == null) {
            if (size <= Math.max(position, this.minCapacity)) {
                this.elements = this.createArray(Math.max(size, position));
                this.positions = null;
            } else {
                int arraySize = Math.max(position, this.chunkSize);
                this.elements = this.createArray(arraySize);
                this.positions = new int[arraySize];
                Arrays.fill(this.positions, -1);
            }
        }

        this.size = size;
    }

    public final E obtain(int position) {
        // Allocates chunkSize slots on first use without changing size.
        this.ensureCapacity(this.elements != null ? this.elements.length : this.chunkSize, this.size);
        if (this.elements != null) {
            // Once the array covers size, lookup is direct: the array grows to fit position and is
            // indexed by it.
            if (this.elements.length >= this.size) {
                this.ensureCapacity(position + 1, this.size);
                if (this.elements[position] == null) {
                    this.elements[position] = this.createElement();
                }
                return this.elements[position];
            } else {
                // Wrapped lookup: positions 3 and 19 share slot 3 of a 16-slot array.
                int index = position % this.elements.length;
                if (this.elements[index] != null) {
                    // An element owned by another position is released and then handed out for
                    // this one. Without a positions array, any occupant is released.
                    if (this.positions == null || this.positions[index] != position) {
                        this.releaseElement(this.elements[index]);
                    }
                } else {
                    this.elements[index] = this.createElement();
                }

                if (this.positions != null) {
                    this.positions[index] = position;
                }
                return this.elements[index];
            }
        }
        return null;
    }
}
