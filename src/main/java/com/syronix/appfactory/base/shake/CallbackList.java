/*
 * Keeps listeners as weak keys of a WeakHashMap, so a listener nothing else references can drop
 * out, and iterates over a copied snapshot of the keys.
 */
package com.syronix.appfactory.base.shake;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public class CallbackList<E> implements Iterable<E> {

	private final WeakHashMap<E, Object> listeners = new WeakHashMap<E, Object>();

	private final Object placeholder = new Object();

	public void add(E listener) {
		if (listener != null) {
			listeners.put(listener, placeholder);
		} else {
			int count = listeners.size();
		}
	}

	public int size(){
		return listeners.size();
	}
	
	@Override
	public Iterator<E> iterator() {
		
		// Copying into a list lets callers change the set while looping without tripping the map's
		// concurrent-modification check.
		ArrayList<E> listList = new ArrayList<E>(this.listeners.size());

		Iterator<E> iter = this.listeners.keySet().iterator();

		while (iter.hasNext()) {
			E element = iter.next();
			if(!(element == null)){
				listList.add(element);
			}
		}

		return listList.iterator();
	}
}
