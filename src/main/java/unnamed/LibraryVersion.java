/*
 * Immutable value pairing a library name with a version string; equality, hashing and text form
 * all use both fields.
 */
package unnamed;

public final class LibraryVersion {
  public final String libraryName;
  public final String version;

  public LibraryVersion(String libraryName, String version) {
    this.libraryName = libraryName;
    // A null version fails construction, so equals and hashCode can call methods on version
    // without checks.
    if (version == null) {
        Errors.nullPointer("Null version");
        throw null;
    }
    this.version = version;
  }

  @Override
  public final boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof LibraryVersion) {
        LibraryVersion other = (LibraryVersion) o;
      return this.libraryName.equals(other.libraryName)
          && this.version.equals(other.version);
    }
    return false;
  }

  @Override
  public final int hashCode() {
    int h = 1;
    // Multiplying by 1000003 before each xor mixes the two field hashes in order, so swapping name
    // and version usually yields a different hash.
    h *= 1000003;
    h ^= this.libraryName.hashCode();
    h *= 1000003;
    h ^= this.version.hashCode();
    return h;
  }

  @Override
  public final String toString() {
    return "LibraryVersion{"
        + "libraryName=" + libraryName
        + ", version=" + version
        + "}";
  }

}
