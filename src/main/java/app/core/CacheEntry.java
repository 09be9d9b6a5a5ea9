package app.core;

/**
 * Immutable, but the constructor takes label, name, timestamp in a different order from the
 * fields.
 */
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
	
}
