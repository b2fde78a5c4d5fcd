/* Stand-in for the OSID 2.0 API: the program that loads this implementation supplies the real one. */
package org.osid.shared;

/** A type is known by its authority, domain and keyword. */
public abstract class Type implements java.io.Serializable {
	private final String authority;
	private final String domain;
	private final String keyword;

	protected Type(String authority, String domain, String keyword) {
		this.authority = authority;
		this.domain = domain;
		this.keyword = keyword;
	}

	/** The description tells a reader what the type is for; no caller here reads it back. */
	protected Type(String authority, String domain, String keyword, String description) {
		this(authority, domain, keyword);
	}

	public boolean isEqual(Type type) {
		return authority.equals(type.getAuthority()) && domain.equals(type.getDomain())
				&& keyword.equals(type.getKeyword());
	}

	public String getAuthority() {
		return authority;
	}

	public String getDomain() {
		return domain;
	}

	public String getKeyword() {
		return keyword;
	}
}
