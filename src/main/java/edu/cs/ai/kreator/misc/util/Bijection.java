/*
 * Keeps a one-to-one pairing between two value types in two hash maps, one per direction, which
 * each mutating method updates together so lookups work both ways.
 */
package edu.cs.ai.kreator.misc.util;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class  Bijection<P, I> {
	
	protected Map<P, I> map = new HashMap<P, I>();
	protected Map<I, P> inverse = new HashMap<I, P>();
	
	/**
	 * Drops any pair holding either value first, so with a→1 and b→2, add(a,2) leaves only a→2.
	 */
	public void add(P preImage, I image) {
		removePreImage(preImage);
		removeImage(image);
		map.put(preImage, image);
		inverse.put(image, preImage);
	}
	
	public I removePreImage(P preimage) {
		I image = map.remove(preimage);
		inverse.remove(image);
		return image;
	}
	
	public P removeImage(I image) {
		P preimage = inverse.remove(image);
		map.remove(preimage);
		return preimage;
	}
	
	public I getImage(P preImage) {
		return map.get(preImage);
	}
	
	public P getPreImage(I image) {
		return inverse.get(image);
	}
	
	public Set<P> getAllPreImages(){
		return map.keySet();
	}
	
	/**
	 * A pair whose image is null counts as absent here.
	 */
	public boolean containsPreImage(P preimage) {
		if(getImage(preimage) != null)
			return true;
		else
			return false;
	}
	
	public boolean containsImage(I image) {
		if(getPreImage(image) != null)
			return true;
		else
			return false;
	}

}
