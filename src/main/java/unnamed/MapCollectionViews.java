/*
 * Provides live Set and Collection views of keys, values and entries over a map whose storage is
 * reached only by position through the abstract methods. The views hold no data of their own: each
 * read and write goes back through colSize, colValue, colRemoveAt and the other abstract methods,
 * so changes show up in both directions. Views are created lazily and cached, and the getters
 * return the same instance after that. The iterators walk positions from 0 upward and step back
 * after a removal. MapEntryIterator returns itself as the entry, so an entry reflects whatever
 * position the iterator is on.
 */
package unnamed;

import android.support.v4.util.ObjectsCompat;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;

/**
 * Base for the key, value and entry views over an index-based map.
 * Column 0 addresses the keys, column 1 the values.
 *
 * @param <K>
 *      The key class
 *
 * @param <V>
 *      The value class
 */
public abstract class MapCollectionViews<K, V>
    {
    // -------------------------- STATE --------------------------

    public EntrySet entrySet;
    public KeySet keySet;
    public ValuesCollection values;

    // ---------------- PUBLIC INSTANCE METHODS --------------------

    public Set<Map.Entry<K, V>> getEntrySet()
        {
        // Created on the first call only; later calls return the same view.
        if(entrySet == null)
            entrySet = new EntrySet();
        return entrySet;
        }

    public Set<K> getKeySet()
        {
        if(keySet == null)
            keySet = new KeySet();
        return keySet;
        }

    public Collection<V> getValues()
        {
        if(values == null)
            values = new ValuesCollection();
        return values;
        }

    // -------------------- ABSTRACT INSTANCE METHODS --------------------------

    public abstract void colClear();

    /**
     * Subclasses supply storage through these. A negative index from indexOfKey or indexOfValue
     * means the object is absent.
     */
    public abstract int colSize();

    public abstract int indexOfKey(Object key);

    public abstract int indexOfValue(Object value);

    public abstract V setValueAt(int position, V newValue);

    public abstract void colPut(K key, V value);

    /**
     * ColumnIterator, MapEntryIterator and ValuesCollection.removeAll all assume that removing a
     * position moves each later entry down by one place.
     */
    public abstract void colRemoveAt(int position);

    public abstract Object colValue(int position, int column);

    /**
     * The key view's bulk operations go through this Map rather than through the positional
     * methods.
     */
    public abstract Map<K,V> getMap();

    // -------------------- HELPER METHODS --------------------------

    public <T> T[] toArrayHelper(T[] array, int column)
        {
        // Follows the Collection.toArray(T[]) rule. If the given array is too small, a new one
        // with the same component type and exactly size slots is allocated. If it is larger, the
        // slot right after the last element is set to null. Example: size 3 and length 5 fill
        // slots 0 to 2, set slot 3 to null and leave slot 4 untouched.
        final int size = colSize();
        if(array.length < size)
            array = (T[])Array.newInstance(array.getClass().getComponentType(), size);

        for(int i = 0; i < size; i++)
            array[i] = (T)colValue(i, column);
        if(array.length > size)
            array[size] = null;
        return array;
        }

    public Object[] objectArray(int column)
        {
        final int size = colSize();
        Object[] ret = new Object[size];
        for(int i = 0; i < size; i++)
            ret[i] = colValue(i, column);
        return ret;
        }

    /**
     * Two sets count as equal when they have the same size and one contains all of the other. A
     * NullPointerException or ClassCastException from containsAll is treated as not equal instead
     * of being thrown.
     */
    public static <T> boolean setEquals(Set<T> set, Object object)
        {
        if(set == object)
            return true;
        else if(object instanceof Set)
            {
            Set<?> check = (Set<?>)object;
            try
                {
                return set.size() == check.size() && set.containsAll(check);
                }
            catch(NullPointerException ignored)
                {
                return false;
                }
            catch(ClassCastException ignored)
                {
                return false;
                }
            }

        return false;
        }

    public static <K,V> boolean containsAllKeys(Map<K, V> map, Collection<?> list)
        {
        for(Object o : list)
            if(!map.containsKey(o))
                return false;
        return true;
        }

    /**
     * Reports a change by comparing the map size before and after. Keys that are absent or
     * repeated in the list change nothing.
     */
    public static <K,V> boolean removeAllKeys(Map<K, V> map, Collection<?> list)
        {
        int len = map.size();
        for(Object o : list)
            map.remove(o);
        return len != map.size();
        }

    /**
     * Removes through the map key set iterator, so each key not in the list goes in one pass.
     */
    public static <K,V> boolean retainAllKeys(Map<K, V> map, Collection<?> list)
        {
        int len = map.size();
        Iterator<K> mapIter = map.keySet().iterator();
        while(mapIter.hasNext())
            if(!list.contains(mapIter.next()))
                mapIter.remove();
        return len != map.size();
        }

    // ---------------------------------- INNER CLASSES  -------------------------------------

    // -------------------------- Collection view classes --------------------------

    public final class KeySet implements Set<K>
        {
        @Override
        public boolean add(K object)
            { throw new UnsupportedOperationException(); }

        @Override
        public boolean addAll(Collection<? extends K> collection)
            { throw new UnsupportedOperationException(); }

        /**
         * Clearing any view empties the whole map.
         */
        @Override
        public void clear()
            { colClear(); }

        @Override
        public boolean contains(Object object)
            { return indexOfKey(object) >= 0; }

        @Override
        public boolean containsAll(Collection<?> collection)
            { return containsAllKeys(getMap(), collection); }

        @Override
        public boolean equals(Object object)
            { return setEquals(this, object); }

        /**
         * Sum of the key hashes, with null counting 0. This matches the Set hash rule, so it
         * agrees with any other set of the same keys. The walk order does not affect the sum.
         */
        @Override
        public int hashCode()
            {
            int ret=0;
            for(int i = colSize() - 1; i >= 0; i--)
                {
                Object k = colValue(i, 0);
                ret += k == null ? 0 : k.hashCode();
                }
            return ret;
            }

        @Override
        public boolean isEmpty()
            { return colSize() == 0; }

        @Override
        public Iterator<K> iterator()
            { return new ColumnIterator<>(0); }

        /**
         * A missing key leaves the map unchanged and returns false. Otherwise the whole entry is
         * removed.
         */
        @Override
        public boolean remove(Object object)
            {
            final int index = indexOfKey(object);
            if(index < 0)
                return false;
            else
                {
                colRemoveAt(index);
                return true;
                }
            }

        @Override
        public boolean removeAll(Collection<?> collection)
            { return removeAllKeys(getMap(), collection); }

        @Override
        public boolean retainAll(Collection<?> collection)
            { return retainAllKeys(getMap(), collection); }

        @Override
        public int size()
            { return colSize(); }

        @Override
        public Object[] toArray()
            { return objectArray(0); }

        @Override
        public <T> T[] toArray(T[] array)
            { return toArrayHelper(array, 0); }
        } // End of inner class

    public final class ValuesCollection implements Collection<V>
        {
        @Override
        public boolean add(V object)
            { throw new UnsupportedOperationException(); }

        @Override
        public boolean addAll(Collection<? extends V> collection)
            { throw new UnsupportedOperationException(); }

        @Override
        public void clear()
            { colClear(); }

        @Override
        public boolean contains(Object object)
            { return indexOfValue(object) >= 0; }

        @Override
        public boolean containsAll(Collection<?> collection)
            {
            for(Object o : collection)
                {
                if(!contains(o))
                    return false;
                }
            return true;
            }

        @Override
        public boolean isEmpty()
            { return colSize() == 0; }

        @Override
        public Iterator<V> iterator()
            { return new ColumnIterator<>(1); }

        /**
         * Removes only the one entry at the position indexOfValue returns. Other entries holding
         * an equal value stay.
         */
        @Override
        public boolean remove(Object object)
            {
            final int index = indexOfValue(object);
            if(index < 0)
                return false;
            colRemoveAt(index);
            return true;
            }

        /**
         * After a removal, both i and len step back so the entry that shifted into slot i is
         * checked next. Example: values [a,b,c] with collection {a,b}. At i=0, a goes and the
         * values become [b,c] with len 2. At i=0 again, b goes, leaving [c] with len 1. c is kept,
         * and the method returns true. The flag records whether anything was removed.
         */
        @Override
        public boolean removeAll(Collection<?> collection)
            {
            int len = colSize();
            boolean retry = false;
            for(int i = 0; i < len; i++)
                {
                if(collection.contains(colValue(i, 1)))
                    {
                    colRemoveAt(i);
                    i--;
                    len--;
                    retry = true;
                    }
                }
            return retry;
            }

        /**
         * Same shifting walk as removeAll, but removes the values the collection does not contain.
         */
        @Override
        public boolean retainAll(Collection<?> collection)
            {
            int len = colSize();
            boolean retry = false;
            for(int i = 0; i < len; i++)
                {
                if(!collection.contains(colValue(i, 1)))
                    {
                    colRemoveAt(i);
                    i--;
                    len--;
                    retry = true;
                    }
                }
            return retry;
            }

        @Override
        public int size()
            { return colSize(); }

        @Override
        public Object[] toArray()
            { return objectArray(1); }

        @Override
        public <T> T[] toArray(T[] array)
            { return toArrayHelper(array, 1); }

        } // End of Inner class

    /**
     * Entry view over the same storage. Only lookup, bulk insertion, clearing, hashing and
     * iteration are offered.
     */
    public final class EntrySet implements Set
        {
        public boolean addEntry(Map.Entry<K, V> entry)
            { throw new UnsupportedOperationException(); }

        @Override
        public boolean add(Object object)
            {
            // addEntry throws UnsupportedOperationException, so callers get that exception and the
            // next line is never reached.
            addEntry((Map.Entry<K, V>) object);
            throw null;
            }

        /**
         * Puts each entry through colPut and reports a change only when the size grew. An entry
         * whose key is already present overwrites the value but does not count as a change. An
         * element that is not a Map.Entry raises ClassCastException.
         */
        @Override
        public boolean addAll(Collection collection)
            {
            int len = colSize();
            for(Map.Entry<K, V> entry : (Collection<Map.Entry<K, V>>) collection)
                colPut(entry.getKey(), entry.getValue());
            return len != colSize();
            }

        @Override
        public void clear()
            { colClear(); }

        /**
         * An entry matches when its key is present and the stored value equals its value, with two
         * nulls counting as equal.
         */
        @Override
        public boolean contains(Object o)
            {
            if(!(o instanceof Map.Entry))
                return false;

            Map.Entry check = (Map.Entry)o;
            int index = indexOfKey(check.getKey());
            if(index<0)
                return false;

            return ObjectsCompat.equals(colValue(index, 1),check.getValue());
            }

        @Override
        public boolean containsAll(Collection collection)
            {
            for(Object o : collection)
                {
                if(!contains(o))
                    return false;
                }
            return true;
            }

        @Override
        public boolean equals(Object object)
            { return setEquals(this, object); }

        /**
         * Sums key hash XOR value hash for every entry, null counting 0, the same per-entry hash
         * that MapEntryIterator.hashCode gives.
         */
        @Override
        public int hashCode()
            {
            int ret=0;
            for(int i=colSize()-1; i>=0; i--)
                {
                Object k = colValue(i, 0);
                Object v = colValue(i, 1);
                ret += (k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode());
                }
            return ret;
            }

        @Override
        public boolean isEmpty()
            { return colSize() == 0; }

        @Override
        public Iterator<Map.Entry<K, V>> iterator()
            { return new MapEntryIterator(); }

        /**
         * Removal and array conversion are not offered through the entry view.
         */
        @Override
        public boolean remove(Object object)
            { throw new UnsupportedOperationException(); }

        @Override
        public boolean removeAll(Collection collection)
            { throw new UnsupportedOperationException(); }

        @Override
        public boolean retainAll(Collection collection)
            { throw new UnsupportedOperationException(); }

        @Override
        public int size()
            { return colSize(); }

        @Override
        public Object[] toArray()
            { throw new UnsupportedOperationException(); }

        @Override
        public Object[] toArray(Object[] array)
            { throw new UnsupportedOperationException(); }

        } // End of inner class

    /**
     * Iterates a single column: 0 for keys, 1 for values. The size is taken at construction and
     * changes only through this iterator's own remove.
     */
    public final class ColumnIterator<T> implements Iterator<T>
        {
        public final int colIndex;
        public int size;
        public int index;
        /**
         * Allows one remove after each next. remove clears it, and a second remove without a next
         * throws.
         */
        public boolean canRemove=false;

        public ColumnIterator(int colIndex)
            {
            this.colIndex = colIndex;
            this.size=colSize();
            }

        @Override
        public boolean hasNext()
            { return index < size; }

        @Override
        public T next()
            {
            if(!hasNext())
                throw new NoSuchElementException();
            T ret = (T)colValue(index, colIndex);
            index++;
            canRemove=true;
            return ret;
            }

        @Override
        public void remove()
            {
            if(!canRemove)
                throw new IllegalStateException();
            // index is stepped back first because it then names the slot of the element just
            // returned. The entry that shifts into that slot is returned by the next call.
            // Example: size 3, after one next index is 1. remove makes index 0 and size 2 and
            // deletes slot 0. next then returns what was slot 1.
            index--;
            size--;
            canRemove=false;
            colRemoveAt(index);
            }

        } // End of inner class

    /**
     * Serves as both the iterator and the entry it returns. next hands back this same object, so a
     * returned entry reads whatever position the iterator is currently on. It cannot be kept after
     * the iterator advances.
     */
    public final class MapEntryIterator implements Iterator, Map.Entry<K, V>
        {
        // -------------------------- STATE --------------------------

        public boolean valid=false;
        /**
         * index starts at -1 and next moves it before use. Example: two entries give lastIndex 1,
         * so index goes -1, then 0, then 1, after which hasNext is false.
         */
        public int lastIndex=colSize()-1;
        public int index=-1;

        // ----------------------- INTERFACE Iterator --------------------------

        @Override
        public boolean hasNext()
            { return index<lastIndex; }

        @Override
        public Object next()
            {
            nextEntry();
            return this;
            }

        public Map.Entry<K, V> nextEntry()
            {
            if(!hasNext())
                throw new NoSuchElementException();
            index++;
            valid=true;
            return this;
            }

        @Override
        public void remove()
            {
            if(!valid)
                throw new IllegalStateException();
            // Deletes the current position, then steps index back so the next increment lands on
            // the entry that shifted down. The last index shrinks by one to match.
            colRemoveAt(index);
            index--;
            lastIndex--;
            valid=false;
            }

        // ----------------------- INTERFACE Map.Entry ---------------------------

        @Override
        @SuppressWarnings("SimplifiableIfStatement")
        public boolean equals(Object o)
            {
            // Compares against the key and value at the current position. It throws before the
            // first next and after a remove, because there is no current entry then.
            if(!valid)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry e = (Map.Entry)o;
            return ObjectsCompat.equals(e.getKey(), colValue(index, 0)) &&
                ObjectsCompat.equals(e.getValue(), colValue(index, 1));
            }

        @Override
        public K getKey()
            {
            if(!valid)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return (K)colValue(index, 0);
            }

        @Override
        public V getValue()
            {
            if(!valid)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return (V)colValue(index, 1);
            }

        @Override
        public int hashCode()
            {
            if(!valid)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            final Object k = colValue(index, 0);
            final Object v = colValue(index, 1);
            return ((k == null ? 0 : k.hashCode()) ^ (v == null ? 0 : v.hashCode()));
            }

        /**
         * Writes through to storage at the current position and returns whatever setValueAt
         * returns.
         */
        @Override
        public V setValue(V object)
            {
            if(!valid)
                throw new IllegalStateException("This container does not support retaining Map.Entry objects");
            return setValueAt(index, object);
            }

        /**
         * Goes through getKey and getValue, so it also throws when there is no current entry.
         */
        @Override
        public String toString() {return getKey() + "=" + getValue();}
        } // End inner class
    } // End of class
