/*
 * Immutable value holding a label, name and timestamp, compared on all three fields so equal
 * entries also share a hash code in hash-based collections.
 */
package app.core;

import java.util.Objects;

public final class CacheEntry {

	private final long timestamp;
	private final String name;
	private final String label;
	
	public CacheEntry(String label, String name, long timestamp) {
		this.label = label;
		this.name = name;
		this.timestamp = timestamp;
	}

	public String getName() { 
		return this.name; 
	} 

	public long getTimestamp() { 
		return this.timestamp; 
	} 

	public String getLabel() { 
		return this.label; 
	} 

	@Override
	public boolean equals(Object obj) {
		// A null name or label matches only another null, through Objects.equals.
		return obj instanceof CacheEntry other && timestamp == other.timestamp
				&& Objects.equals(name, other.name) && Objects.equals(label, other.label);
	}

	@Override
	public int hashCode() {
		return Objects.hash(timestamp, name, label);
	}
	
}
