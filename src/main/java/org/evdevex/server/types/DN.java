package org.evdevex.server.types;

import javax.naming.InvalidNameException;
import javax.naming.ldap.LdapName;
import javax.naming.ldap.Rdn;

/**
 * A distinguished name.
 */
public final class DN implements Comparable<DN> {

  // The name.
  private final LdapName name;

  // Private constructor.
  private DN(LdapName name) {
    this.name = name;
  }

  /** Decodes the string form of a DN. */
  public static DN decode(String dn) throws InvalidNameException {
    return new DN(new LdapName(dn));
  }

  /** Gets the DN of a child, escaping the value. */
  public DN child(String type, String value) {
    LdapName child = (LdapName) name.clone();
    try {
      child.add(new Rdn(type, value));
    } catch (InvalidNameException e) {
      throw new IllegalArgumentException(e);
    }
    return new DN(child);
  }

  public int compareTo(DN dn) {
    return name.compareTo(dn.name);
  }

  public boolean equals(Object o) {
    return o instanceof DN && name.equals(((DN) o).name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return name.toString();
  }
}
