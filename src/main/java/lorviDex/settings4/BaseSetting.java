/*
 * Describes one setting for display and editing: a title, an optional hint, key, group and scope,
 * and a Property that supplies its value. The setters return the same object so calls can be
 * chained. No member here sets editable, so it stays false unless a subclass changes it.
 */
package lorviDex.settings4;

import lorviDex.datamodel.Node2;
import lorviDex.observe.Property;

public class BaseSetting<T> {
	public int flags = 0;
	/** Title of this setting */
	public String title;
	/** An optional hint field */
	public String hint;
	/** An optional setting key */
	public String key;
	/** An optional group key */
	protected String group;
	protected boolean editable;
	public Property<T> provider;
	/** Optional scope string */
	protected String scope;
	
	public BaseSetting() {
	}
	
	public BaseSetting(String title, Property<T> provider) {
		this.title = title;
		this.provider = provider;
	}
	
	/**
	 * Takes the title from the node's property name and the provider from its default adapter.
	 */
	public BaseSetting(Node2 def) {
		this.title = def.getProperty().getName();
		this.provider = def.getDefaultAdapter();
	}
	
	/**
	 * Leaves provider null, so hasProvider reports false until setProvider is called.
	 */
	public BaseSetting(String title, String group) {
		this.title = title;
		this.group = group;
	}
	
	
	public BaseSetting setProvider(Property adapter) {
		this.provider = adapter;
		return this;
	}
	
	public BaseSetting<T> setGroup(String group) {
		this.group = group;
		return this;
	}

	
	public BaseSetting<T> setHint(String hint) {
		this.hint = hint;
		return this;
	}
	
	public final BaseSetting<T> setScope(String scope) {
		this.scope = scope;
		return this;
	}
	
	public final String getScope() {
		return this.scope;
	}
	
	public final String getGroup() {
		return group;
	}
	
	public boolean hasProvider() {
		return provider != null;
	}
	
	public final boolean isEditable() {
		return editable;
	} 
}
