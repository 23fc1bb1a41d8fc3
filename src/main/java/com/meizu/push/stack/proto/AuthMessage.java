/*
 * Defines three protocol buffer messages for an authentication exchange: a name/value pair, a
 * request and a response. Each is an immutable message with a mutable Builder, and all of them use
 * the Google protobuf runtime for parsing, serialization and reflection. The outer class's static
 * initializer rebuilds the schema from a serialized descriptor and fills per-message descriptor
 * and accessor-table fields, which every nested getDescriptor and internalGetFieldAccessorTable
 * reads, so that initializer has to finish before any reflective access. The messages track which
 * optional fields were set with presence bits, hold string fields as either String or ByteString
 * and convert lazily, and memoize their wire size and required-field check. Builders hand their
 * state to a new message in buildPartial, and the repeated otherInfo list is shared copy-on-write
 * or moved into a RepeatedFieldBuilder once nested builders are requested.
 */
package com.meizu.push.stack.proto;

/**
 * Static holder for the shared schema objects; the private constructor below keeps it from being
 * instantiated, so only its nested message types are used.
 */
public final class AuthMessage {

  /**
   * Schema of the name/value message; stays null until the assigner callback in the static block
   * stores the first message type of the file.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_Nebula_Param_descriptor;
  /**
   * Reflection table for the name/value message, built from the field-name list in the assigner;
   * its accessor methods are looked up lazily by ensureFieldAccessorsInitialized on first use.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_Nebula_Param_fieldAccessorTable;
  /**
   * Schema of the request message, taken from the second message type of the file descriptor.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_Nebula_AuthRequest_descriptor;
  /**
   * Reflection table for the request message; its name array lists the seven fields in
   * field-number order.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_Nebula_AuthRequest_fieldAccessorTable;
  /**
   * Schema of the response message, taken from the third message type of the file descriptor.
   */
  private static com.google.protobuf.Descriptors.Descriptor
    internal_static_Nebula_AuthResponse_descriptor;
  /**
   * Reflection table for the response message, filled in the same callback as the other two
   * tables.
   */
  private static
    com.google.protobuf.GeneratedMessage.FieldAccessorTable
      internal_static_Nebula_AuthResponse_fieldAccessorTable;

  /**
   * Returns the file-level descriptor that the static block assigns; every nested getDescriptor
   * goes through it, and it is non-null once class initialization has completed.
   */
  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Assigned inside the assigner callback rather than at declaration, because the runtime creates
   * the descriptor object and passes it back.
   */
  private static com.google.protobuf.Descriptors.FileDescriptor
      descriptor;
  static {
    // Holds the whole schema in serialized descriptor form, split into string pieces that Java
    // concatenates; the order of message types inside it fixes the indexes 0, 1 and 2 used by the
    // assigner.
    java.lang.String[] descriptorData = {
      "\n\nauth.proto\022\006Nebula\"$\n\005Param\022\014\n\004name\030\001 " +
      "\001(\t\022\r\n\005value\030\002 \001(\t\"\346\001\n\013AuthRequest\022\013\n\003ui" +
      "d\030\001 \002(\t\022\020\n\010username\030\002 \001(\t\022\r\n\005nonce\030\003 \001(\t" +
      "\022\r\n\005realm\030\004 \001(\t\022\r\n\005token\030\005 \001(\t\0220\n\talgori" +
      "thm\030\006 \001(\0162\035.Nebula.AuthRequest.Algorithm" +
      "\022!\n\nother_info\030\007 \003(\0132\r.Nebula.Param\"6\n\tA" +
      "lgorithm\022\r\n\tMD5_MEIZU\020\000\022\013\n\007MD5_DAA\020\001\022\r\n\t" +
      "MD5_FLYME\020\002\"\221\001\n\014AuthResponse\022\016\n\006status\030\001" +
      " \001(\005\022\r\n\005nonce\030\002 \001(\t\022\r\n\005realm\030\003 \001(\t\022\024\n\014re" +
      "direct_url\030\004 \001(\t\022\014\n\004rule\030\005 \001(\t\022\014\n\004salt\030\006" +
      " \001(\t\022!\n\nother_info\030\007 \003(\0132\r.Nebula.ParamB" +
      ")\n\032com.meizu.push.stack.protoB\013AuthMessa" +
      "ge"
    };
    // Callback the runtime invokes once the descriptor has been parsed; it copies the root and the
    // per-message pieces into the static fields above.
    com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
      new com.google.protobuf.Descriptors.FileDescriptor.InternalDescriptorAssigner() {
        public com.google.protobuf.ExtensionRegistry assignDescriptors(
            com.google.protobuf.Descriptors.FileDescriptor root) {
          // Must run before the following statements, because each of them reaches the root
          // through getDescriptor(), which would return null otherwise.
          descriptor = root;
          // Index 0 is the first message type in the serialized schema; these indexes must stay in
          // step with the descriptor data or every message would get the wrong schema.
          internal_static_Nebula_Param_descriptor =
            getDescriptor().getMessageTypes().get(0);
          // The names are camel-case field stems; the table pairs each with methods such as
          // getName, hasName and setName on the message and builder classes, so renaming an
          // accessor without updating this array breaks reflection.
          internal_static_Nebula_Param_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_Nebula_Param_descriptor,
              new java.lang.String[] { "Name", "Value", });
          // Index 1 selects the request schema, whose uid field is the only required field in the
          // file.
          internal_static_Nebula_AuthRequest_descriptor =
            getDescriptor().getMessageTypes().get(1);
          // Seven stems, one per request field in number order, including the repeated OtherInfo
          // whose accessors take an index.
          internal_static_Nebula_AuthRequest_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_Nebula_AuthRequest_descriptor,
              new java.lang.String[] { "Uid", "Username", "Nonce", "Realm", "Token", "Algorithm", "OtherInfo", });
          // Index 2 selects the response schema.
          internal_static_Nebula_AuthResponse_descriptor =
            getDescriptor().getMessageTypes().get(2);
          // Seven stems for the response, matching its status, string and repeated fields in
          // number order.
          internal_static_Nebula_AuthResponse_fieldAccessorTable = new
            com.google.protobuf.GeneratedMessage.FieldAccessorTable(
              internal_static_Nebula_AuthResponse_descriptor,
              new java.lang.String[] { "Status", "Nonce", "Realm", "RedirectUrl", "Rule", "Salt", "OtherInfo", });
          // Returning null tells the runtime there are no extensions to register for this file.
          return null;
        }
      };
    // Parses descriptorData with an empty dependency array, since the schema imports nothing, then
    // calls the assigner above; any mismatch between the data and the Java classes surfaces here
    // during class initialization.
    com.google.protobuf.Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new com.google.protobuf.Descriptors.FileDescriptor[] {
        }, assigner);
  }

  /**
   * Prevents instantiation; the class only carries static state and nested types.
   */
  private AuthMessage() {}
  /**
   * Left empty because the schema declares no extensions, so there is nothing to add to the
   * registry.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
  }
  /**
   * Read-only view shared by the message and its builder, so code that only reads name and value
   * can accept either one.
   */
  public interface ParamOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // optional string name = 1;
    boolean hasName();
    /**
     * Decodes the stored bytes as UTF-8 when needed; returns the empty string when the field was
     * never set.
     */
    String getName();
    /**
     * Returns the UTF-8 bytes of the field, encoding a stored String on demand.
     */
    com.google.protobuf.ByteString
        getNameBytes();

    // optional string value = 2;
    boolean hasValue();
    /**
     * Same lazy decoding as getName, applied to the value field.
     */
    String getValue();
    /**
     * Byte form of the value field, used when writing to the wire.
     */
    com.google.protobuf.ByteString
        getValueBytes();
  }
  /**
   * Immutable name/value message; instances come from a Builder, the parsing constructor, or the
   * shared default instance.
   */
  public static final class Param extends
      com.google.protobuf.GeneratedMessage
      implements ParamOrBuilder {
    // Use Param.newBuilder() to construct.
    private Param(Builder builder) {
      // The superclass constructor takes the builder; the unknown fields collected by the builder
      // are then kept so they are re-emitted on write.
      super(builder);
      // Keeps the builder's unknown-field set, which writeTo appends after the known fields.
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only to create the default instance; its fields are set afterwards by initFields in the
     * static block, and it keeps the shared empty unknown-field set.
     */
    private Param(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared instance with every field at its default and no presence bits set; mergeFrom compares
     * against it by identity to skip work.
     */
    private static final Param defaultInstance;
    public static Param getDefaultInstance() {
      return defaultInstance;
    }

    public Param getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Fields whose tags this schema does not know, captured during parsing so a read-then-write
     * round trip keeps them.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor: reads tag/value pairs until the end of input and fills fields and
     * presence bits as it goes; PARSER calls it for every parse of this type.
     */
    private Param(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
      try {
        // Sets defaults first so fields that never appear on the wire read as empty strings
        // instead of null.
        initFields();
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
          // makes the checked parse exceptions catchable below
          if (false) {
            throw (com.google.protobuf.InvalidProtocolBufferException) null;
          }
          // Loop runs until readTag reports the end of input or an end-group tag stops the
          // unknown-field reader.
          boolean done = false;
          while (!done) {
            // A tag packs the field number and wire type as (number << 3) | type; readTag returns
            // 0 at the end of the input, which the first case treats as done.
            int tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              // Unrecognised tags are copied into unknownFields; parseUnknownField returns false
              // only for an end-group tag, which also ends this message.
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10). The raw bytes are stored and
              // UTF-8 decoding is left to the getter, so invalid text does not fail the parse.
              case 10: {
                bitField0_ |= 0x00000001;
                name_ = input.readBytes();
                break;
              }
              // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18); if a field repeats on the
              // wire, the last occurrence wins because each read overwrites the value.
              case 18: {
                bitField0_ |= 0x00000002;
                value_ = input.readBytes();
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          // Attaching this half-built message lets Builder.mergeFrom keep whatever fields were
          // read before the error.
          throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
          // Other I/O errors are converted to the protobuf parse exception so callers see a single
          // exception type, still carrying the partial message.
          throw new com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Runs on success and on failure, so even a partial message has a non-null unknown-field
          // set.
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      } catch (Throwable undeclared) {
        // Any Throwable is rethrown unchanged through the unchecked helper, which lets the checked
        // parse exception escape a constructor that declares none.
        throw rethrow(undeclared);
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Static accessor to the schema assigned by the outer class initializer.
      return AuthMessage.internal_static_Nebula_Param_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // ensureFieldAccessorsInitialized binds the table to this class and its Builder on the first
      // reflective call; later calls reuse the binding.
      return AuthMessage.internal_static_Nebula_Param_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              Param.class, Builder.class);
    }

    /**
     * Shared parser whose parsePartialFrom builds a message through the parsing constructor; the
     * library's parseFrom methods on it also check isInitialized, which for this type always
     * passes.
     */
    public static com.google.protobuf.Parser<Param> PARSER =
        new com.google.protobuf.AbstractParser<Param>() {
      public Param parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        // Partial parse: no required-field check happens here, and errors propagate with the
        // unfinished message attached.
        return new Param(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<Param> getParserForType() {
      // Lets generic code obtain this type's parser from an instance.
      return PARSER;
    }

    /**
     * Presence bits: 0x1 means name was set and 0x2 means value was set, even if the value is the
     * empty string.
     */
    private int bitField0_;
    // optional string name = 1;
    public static final int NAME_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters swap it between the two forms and cache
     * the result.
     */
    private Object name_;
    /**
     * True only when the name was parsed or set; a name explicitly set to "" still reports true,
     * while the default "" reports false.
     */
    public boolean hasName() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns the cached String if present; otherwise decodes the stored bytes as UTF-8.
     */
    public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Caches the String only for valid UTF-8, so invalid bytes stay as bytes and getNameBytes
        // keeps returning the exact bytes that were read.
        if (bs.isValidUtf8()) {
          name_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the String form as UTF-8 so repeated writes don't re-encode; returns the
     * stored bytes directly when they are already cached.
     */
    public com.google.protobuf.ByteString
        getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string value = 2;
    public static final int VALUE_FIELD_NUMBER = 2;
    /**
     * Same String/ByteString scheme as name_, for the value field.
     */
    private Object value_;
    /**
     * Checks bit 0x2, which is set by parsing tag 18 or by the builder's setValue and
     * setValueBytes.
     */
    public boolean hasValue() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes on demand and replaces them with the String only when the bytes are
     * valid UTF-8.
     */
    public String getValue() {
      Object ref = value_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          value_ = s;
        }
        return s;
      }
    }
    /**
     * Byte form used by writeTo and getSerializedSize; the first call on a String-backed field
     * replaces it with its encoded bytes.
     */
    public com.google.protobuf.ByteString
        getValueBytes() {
      Object ref = value_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        value_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    /**
     * Both string fields default to the empty string; presence is tracked separately in
     * bitField0_.
     */
    private void initFields() {
      name_ = "";
      value_ = "";
    }
    /**
     * Three-state cache: -1 not yet computed, 0 missing required fields, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * This message has no required fields, so the check always ends with 1 and true.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes only fields whose presence bit is set, in field-number order, then the preserved
     * unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Computes and caches the size before writing; when this message is nested, the enclosing
      // message's length prefix depends on the same cached size.
      getSerializedSize();
      // An unset name is not written even though getName returns "", so absent and default values
      // stay distinguishable after a round trip.
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getValueBytes());
      }
      // Unknown fields go last, so unrecognised data read earlier is kept on re-encode.
      getUnknownFields().writeTo(output);
    }

    /**
     * -1 means not computed; the cache is valid because the fields don't change after
     * construction.
     */
    private int memoizedSerializedSize = -1;
    /**
     * Sums each present field's encoded size plus the unknown fields and memoizes the total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeBytesSize counts the tag, the length varint and the bytes; for a name of "ab"
        // that is 1 + 1 + 2 = 4 bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getNameBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getValueBytes());
      }
      // Unknown fields count toward the size because writeTo emits them too.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fixed serial version for Java serialization of the message.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to the superclass, which swaps the message for a serialized-bytes form during Java
     * serialization.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Each parseFrom overload below delegates to PARSER; they differ only in the input source and
     * in whether an extension registry is passed.
     */
    public static AuthMessage.Param parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.Param parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a complete byte array; trailing or malformed data raises
     * InvalidProtocolBufferException.
     */
    public static AuthMessage.Param parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.Param parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the stream to its end as a single message, so the stream should contain nothing after
     * it.
     */
    public static AuthMessage.Param parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.Param parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, so several messages can sit
     * one after another on one stream; returns null if the stream is already at its end.
     */
    public static AuthMessage.Param parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AuthMessage.Param parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing CodedInputStream, leaving the stream positioned after the message.
     */
    public static AuthMessage.Param parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.Param parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Starts an empty builder with all fields absent.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies every present field and the unknown fields of prototype into a fresh builder.
     */
    public static Builder newBuilder(AuthMessage.Param prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Builder pre-filled from this message; changes to it never affect this instance.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Creates a builder attached to a parent builder so its onChanged calls reach the parent.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    /**
     * Mutable counterpart of the name/value message; setters return the builder for chaining, and
     * build or buildPartial produce immutable snapshots.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements AuthMessage.ParamOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return AuthMessage.internal_static_Nebula_Param_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AuthMessage.internal_static_Nebula_Param_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AuthMessage.Param.class, AuthMessage.Param.Builder.class);
      }

      // Construct using AuthMessage.Param.newBuilder()
      private Builder() {
        // Kept for symmetry with the other builders; this type has no message fields that would
        // need nested builders.
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The body is empty because there are no message-typed fields to prepare.
       */
      private void maybeForceBuilderInitialization() {
        if (AuthMessage.Param.alwaysUseFieldBuilders) {
        }
      }

      /**
       * Factory used by newBuilder and clone.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets both fields to "" and clears their presence bits; super.clear() resets the unknown
       * fields.
       */
      public Builder clear() {
        super.clear();
        name_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        value_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      /**
       * Snapshots the current state with buildPartial and merges it into a new builder, so an
       * incomplete state can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return AuthMessage.internal_static_Nebula_Param_descriptor;
      }

      public AuthMessage.Param getDefaultInstanceForType() {
        return AuthMessage.Param.getDefaultInstance();
      }

      /**
       * Builds and then checks required fields, throwing an uninitialized-message exception on
       * failure; for this type the check always passes.
       */
      public AuthMessage.Param build() {
        AuthMessage.Param result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies each field value and translates presence bits one by one; values are copied even
       * when their bit is clear, since they hold the defaults.
       */
      public AuthMessage.Param buildPartial() {
        AuthMessage.Param result = new AuthMessage.Param(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.name_ = name_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.value_ = value_;
        result.bitField0_ = to_bitField0_;
        // Notifies the superclass that a message was built from this builder.
        onBuilt();
        return result;
      }

      /**
       * Fast path for the same type; any other message is merged reflectively by the superclass,
       * field by field.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof AuthMessage.Param) {
          return mergeFrom((AuthMessage.Param)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Overwrites only the fields present in other; for example, a builder with name "a" merged
       * with a message holding only value "b" ends with name "a" and value "b".
       */
      public Builder mergeFrom(AuthMessage.Param other) {
        // Identity check against the shared default, which has nothing set, so merging it is a
        // no-op.
        if (other == AuthMessage.Param.getDefaultInstance()) return this;
        if (other.hasName()) {
          bitField0_ |= 0x00000001;
          name_ = other.name_;
          onChanged();
        }
        if (other.hasValue()) {
          bitField0_ |= 0x00000002;
          value_ = other.value_;
          onChanged();
        }
        // Unknown fields of other are merged into this builder's set, not replaced.
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * No required fields exist, so the builder is always complete.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses from the stream and merges the result; if parsing fails midway, the fields read so
       * far are still merged before the exception propagates.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        try {
          AuthMessage.Param parsedMessage = null;
          try {
            // makes the checked parse exception catchable below
            if (false) {
              throw (com.google.protobuf.InvalidProtocolBufferException) null;
            }
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Recovers the half-built message attached by the parsing constructor so the finally
            // block can merge it.
            parsedMessage = (AuthMessage.Param) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              // Runs for both outcomes; on failure the builder keeps the partial data and the
              // caller still gets the exception.
              mergeFrom(parsedMessage);
            }
          }
          return this;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }
      /**
       * Builder copy of the presence bits, with the same 0x1 and 0x2 layout as the message.
       */
      private int bitField0_;

      // optional string name = 1;
      private Object name_ = "";
      public boolean hasName() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes stored bytes to a String and caches it without checking UTF-8 validity, so a later
       * getNameBytes re-encodes the decoded text.
       */
      public String getName() {
        Object ref = name_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          name_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the String form; the cached bytes are what buildPartial hands to the
       * message.
       */
      public com.google.protobuf.ByteString
          getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          name_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Rejects null with NullPointerException, marks name present and notifies any parent builder
       * through onChanged.
       */
      public Builder setName(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        name_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the bit and restores the default instance's name, which is "".
       */
      public Builder clearName() {
        bitField0_ = (bitField0_ & ~0x00000001);
        name_ = getDefaultInstance().getName();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes without checking UTF-8; decoding happens later in getName.
       */
      public Builder setNameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        name_ = value;
        onChanged();
        return this;
      }

      // optional string value = 2;
      private Object value_ = "";
      public boolean hasValue() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Same unconditional decode-and-cache as the builder's getName.
       */
      public String getValue() {
        Object ref = value_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          value_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes a String-backed value to UTF-8 bytes once and keeps the bytes.
       */
      public com.google.protobuf.ByteString
          getValueBytes() {
        Object ref = value_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          value_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null is rejected; any other string, including "", marks value present.
       */
      public Builder setValue(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x2 and restores the default "".
       */
      public Builder clearValue() {
        bitField0_ = (bitField0_ & ~0x00000002);
        value_ = getDefaultInstance().getValue();
        onChanged();
        return this;
      }
      /**
       * Stores bytes as given; presence bit 0x2 is set the same way as in setValue.
       */
      public Builder setValueBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        value_ = value;
        onChanged();
        return this;
      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    static {
      // Created through the no-init constructor, then given its defaults; every field is absent
      // because bitField0_ stays 0.
      defaultInstance = new Param(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view of the request fields shared by the message and its builder.
   */
  public interface AuthRequestOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // required string uid = 1;
    boolean hasUid();
    /**
     * Required field; a message lacking it fails isInitialized and therefore build().
     */
    String getUid();
    com.google.protobuf.ByteString
        getUidBytes();

    // optional string username = 2;
    boolean hasUsername();
    String getUsername();
    com.google.protobuf.ByteString
        getUsernameBytes();

    // optional string nonce = 3;
    boolean hasNonce();
    String getNonce();
    com.google.protobuf.ByteString
        getNonceBytes();

    // optional string realm = 4;
    boolean hasRealm();
    String getRealm();
    com.google.protobuf.ByteString
        getRealmBytes();

    // optional string token = 5;
    boolean hasToken();
    String getToken();
    com.google.protobuf.ByteString
        getTokenBytes();

    // optional .Nebula.AuthRequest.Algorithm algorithm = 6;
    boolean hasAlgorithm();
    /**
     * Returns the stored constant, or the constant numbered 0 when the field was never set.
     */
    AuthMessage.AuthRequest.Algorithm getAlgorithm();

    // repeated .Nebula.Param otherInfo = 7;
    java.util.List<AuthMessage.Param> 
        getOtherInfoList();
    /**
     * Element access on the repeated field; an index outside 0..count-1 throws.
     */
    AuthMessage.Param getOtherInfo(int index);
    int getOtherInfoCount();
    java.util.List<? extends AuthMessage.ParamOrBuilder> 
        getOtherInfoOrBuilderList();
    AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
        int index);
  }
  /**
   * Immutable request message with one required string, four optional strings, an optional enum
   * and a repeated list of name/value entries.
   */
  public static final class AuthRequest extends
      com.google.protobuf.GeneratedMessage
      implements AuthRequestOrBuilder {
    // Use AuthRequest.newBuilder() to construct.
    private AuthRequest(Builder builder) {
      // Keeps the builder's unknown fields so they survive re-encoding.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; initFields runs afterwards in the static block.
     */
    private AuthRequest(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared all-defaults request; mergeFrom skips it by identity.
     */
    private static final AuthRequest defaultInstance;
    public static AuthRequest getDefaultInstance() {
      return defaultInstance;
    }

    public AuthRequest getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Unrecognised fields captured during parsing, including enum numbers outside the known range.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor: reads tags until end of input, fills scalar fields directly and
     * collects repeated entries in a fresh list.
     */
    private AuthRequest(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
      try {
        // Defaults first, so absent fields read as "" and the repeated field as the shared empty
        // list.
        initFields();
        // Local flag: 0x40 records whether otherInfo_ was replaced by a fresh ArrayList during
        // this parse, so the list is created once and wrapped at the end.
        int mutable_bitField0_ = 0;
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
          // makes the checked parse exceptions catchable below
          if (false) {
            throw (com.google.protobuf.InvalidProtocolBufferException) null;
          }
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 means the input is exhausted.
              case 0:
                done = true;
                break;
              // Unknown tags are stored; a false return signals an end-group tag and stops
              // parsing.
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 10 = field 1 (uid), length-delimited; bytes are kept raw and decoded later.
              case 10: {
                bitField0_ |= 0x00000001;
                uid_ = input.readBytes();
                break;
              }
              // Tag 18 = field 2 (username), 2 << 3 | 2.
              case 18: {
                bitField0_ |= 0x00000002;
                username_ = input.readBytes();
                break;
              }
              // Tag 26 = field 3 (nonce), 3 << 3 | 2.
              case 26: {
                bitField0_ |= 0x00000004;
                nonce_ = input.readBytes();
                break;
              }
              // Tag 34 = field 4 (realm), 4 << 3 | 2.
              case 34: {
                bitField0_ |= 0x00000008;
                realm_ = input.readBytes();
                break;
              }
              // Tag 42 = field 5 (token), 5 << 3 | 2.
              case 42: {
                bitField0_ |= 0x00000010;
                token_ = input.readBytes();
                break;
              }
              // Tag 48 = field 6 with wire type 0 (varint), 6 << 3 | 0, so the enum arrives as a
              // plain number.
              case 48: {
                int rawValue = input.readEnum();
                // valueOf(int) returns null for numbers other than 0, 1 and 2.
                Algorithm value = Algorithm.valueOf(rawValue);
                if (value == null) {
                  // An unknown number, say 5, is kept as unknown varint field 6, leaving
                  // hasAlgorithm false; writeTo re-emits it with the other unknown fields.
                  unknownFields.mergeVarintField(6, rawValue);
                } else {
                  bitField0_ |= 0x00000020;
                  algorithm_ = value;
                }
                break;
              }
              // Tag 58 = field 7, 7 << 3 | 2; on the first entry the shared empty list is swapped
              // for a new ArrayList.
              case 58: {
                if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                  otherInfo_ = new java.util.ArrayList<AuthMessage.Param>();
                  mutable_bitField0_ |= 0x00000040;
                }
                // readMessage reads a length prefix and parses that many bytes with the nested
                // message's parser, honouring the stream's recursion limit.
                otherInfo_.add(input.readMessage(AuthMessage.Param.PARSER, extensionRegistry));
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
          throw new com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Wraps the list as unmodifiable so callers of getOtherInfoList cannot alter the
          // message; also runs when parsing fails, keeping the partial message consistent.
          if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
            otherInfo_ = java.util.Collections.unmodifiableList(otherInfo_);
          }
          // Unknown fields are finalised in both the success and failure paths.
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      } catch (Throwable undeclared) {
        // Rethrows any Throwable unchanged via the unchecked helper.
        throw rethrow(undeclared);
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Schema assigned by the outer class initializer at index 1.
      return AuthMessage.internal_static_Nebula_AuthRequest_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the request's reflection table to this class and its Builder on first use.
      return AuthMessage.internal_static_Nebula_AuthRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AuthRequest.class, Builder.class);
    }

    /**
     * Shared parser; its parseFrom methods check isInitialized, so input without uid is rejected,
     * while parsePartialFrom accepts it.
     */
    public static com.google.protobuf.Parser<AuthRequest> PARSER =
        new com.google.protobuf.AbstractParser<AuthRequest>() {
      public AuthRequest parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        // Partial parse with no required-field check.
        return new AuthRequest(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<AuthRequest> getParserForType() {
      // Lets generic code reach this type's parser through an instance.
      return PARSER;
    }

    /**
     * Protobuf enum {@code Nebula.AuthRequest.Algorithm}
     */
    public enum Algorithm
        implements com.google.protobuf.ProtocolMessageEnum {
      /**
       * <code>MD5_MEIZU = 0;</code>
       */
      MD5_MEIZU(0, 0),
      /**
       * <code>MD5_DAA = 1;</code>
       */
      MD5_DAA(1, 1),
      /**
       * <code>MD5_FLYME = 2;</code>
       */
      MD5_FLYME(2, 2),
      /**
       * Each constant carries two numbers: its position in the schema's value list and its wire
       * number, which here are equal for all three.
       */
      ;

      /**
       * <code>MD5_MEIZU = 0;</code>
       */
      public static final int MD5_MEIZU_VALUE = 0;
      /**
       * <code>MD5_DAA = 1;</code>
       */
      public static final int MD5_DAA_VALUE = 1;
      /**
       * <code>MD5_FLYME = 2;</code>
       */
      public static final int MD5_FLYME_VALUE = 2;


      /**
       * Wire number written by writeTo and counted by getSerializedSize.
       */
      public final int getNumber() { return value; }

      /**
       * Maps a wire number to a constant; anything other than 0, 1 or 2 gives null, which the
       * parser turns into an unknown field.
       */
      public static Algorithm valueOf(int value) {
        switch (value) {
          case 0: return MD5_MEIZU;
          case 1: return MD5_DAA;
          case 2: return MD5_FLYME;
          default: return null;
        }
      }

      /**
       * Exposes the number-to-constant lookup the protobuf runtime uses for this enum.
       */
      public static com.google.protobuf.Internal.EnumLiteMap<Algorithm>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Delegates to valueOf(int), so unknown numbers also yield null here.
       */
      private static com.google.protobuf.Internal.EnumLiteMap<Algorithm>
          internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<Algorithm>() {
              public Algorithm findValueByNumber(int number) {
                return Algorithm.valueOf(number);
              }
            };

      /**
       * Uses the schema position (index), not the wire number, to fetch the value descriptor.
       */
      public final com.google.protobuf.Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        return getDescriptor().getValues().get(index);
      }
      public final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      /**
       * The request schema declares a single nested enum, so index 0 selects it.
       */
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        return AuthMessage.AuthRequest.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached once because values() allocates a new array on every call.
       */
      private static final Algorithm[] VALUES = values();

      /**
       * Rejects descriptors from any other enum type, then maps by schema position.
       */
      public static Algorithm valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        if (desc.getType() != getDescriptor()) {
          throw new java.lang.IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        // The descriptor's index is the position in declaration order, matching the VALUES array.
        return VALUES[desc.getIndex()];
      }

      /**
       * Position among the schema's values, used for descriptor lookups.
       */
      private final int index;
      /**
       * Wire number, returned by getNumber.
       */
      private final int value;

      /**
       * Enum constructor storing both numbers for each constant.
       */
      private Algorithm(int index, int value) {
        this.index = index;
        this.value = value;
      }
    }

    /**
     * Presence bits: 0x01 uid, 0x02 username, 0x04 nonce, 0x08 realm, 0x10 token, 0x20 algorithm;
     * the repeated field uses no bit.
     */
    private int bitField0_;
    // required string uid = 1;
    public static final int UID_FIELD_NUMBER = 1;
    /**
     * String or ByteString, converted lazily by the two getters below.
     */
    private Object uid_;
    /**
     * The required-field check in isInitialized depends solely on this bit.
     */
    public boolean hasUid() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * Returns a cached String, or decodes the stored bytes, caching the String only when they are
     * valid UTF-8.
     */
    public String getUid() {
      Object ref = uid_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        // Invalid UTF-8 leaves the bytes stored, so getUidBytes still yields the exact bytes
        // received.
        if (bs.isValidUtf8()) {
          uid_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes a String-backed uid once and caches the bytes for writing.
     */
    public com.google.protobuf.ByteString
        getUidBytes() {
      Object ref = uid_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        uid_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string username = 2;
    public static final int USERNAME_FIELD_NUMBER = 2;
    /**
     * Lazily converted storage for the username.
     */
    private Object username_;
    /**
     * Bit 0x02; set by parsing tag 18 or by the builder.
     */
    public boolean hasUsername() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes on demand, caching only valid UTF-8 results.
     */
    public String getUsername() {
      Object ref = username_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          username_ = s;
        }
        return s;
      }
    }
    /**
     * Byte form, encoded from a String once and then cached.
     */
    public com.google.protobuf.ByteString
        getUsernameBytes() {
      Object ref = username_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        username_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string nonce = 3;
    public static final int NONCE_FIELD_NUMBER = 3;
    /**
     * Lazily converted storage for the nonce.
     */
    private Object nonce_;
    /**
     * Bit 0x04, distinguishing an explicit empty nonce from an absent one.
     */
    public boolean hasNonce() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Same decode-and-cache-if-valid rule as the other string getters.
     */
    public String getNonce() {
      Object ref = nonce_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nonce_ = s;
        }
        return s;
      }
    }
    /**
     * UTF-8 bytes of the nonce, cached after the first encoding.
     */
    public com.google.protobuf.ByteString
        getNonceBytes() {
      Object ref = nonce_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        nonce_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string realm = 4;
    public static final int REALM_FIELD_NUMBER = 4;
    /**
     * Lazily converted storage for the realm.
     */
    private Object realm_;
    /**
     * Bit 0x08 records presence of realm.
     */
    public boolean hasRealm() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Decodes stored bytes, caching the String only for valid UTF-8.
     */
    public String getRealm() {
      Object ref = realm_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          realm_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the realm bytes.
     */
    public com.google.protobuf.ByteString
        getRealmBytes() {
      Object ref = realm_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        realm_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string token = 5;
    public static final int TOKEN_FIELD_NUMBER = 5;
    /**
     * Lazily converted storage for the token.
     */
    private Object token_;
    /**
     * Bit 0x10 records presence of token.
     */
    public boolean hasToken() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Decodes on demand; the bytes stay stored if they are not valid UTF-8.
     */
    public String getToken() {
      Object ref = token_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          token_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the token bytes.
     */
    public com.google.protobuf.ByteString
        getTokenBytes() {
      Object ref = token_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        token_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional .Nebula.AuthRequest.Algorithm algorithm = 6;
    public static final int ALGORITHM_FIELD_NUMBER = 6;
    /**
     * Never null after initFields; holds the constant numbered 0 until a known value is parsed or
     * set.
     */
    private AuthMessage.AuthRequest.Algorithm algorithm_;
    /**
     * False when the field was absent or carried an unrecognised number.
     */
    public boolean hasAlgorithm() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Returns the default constant when hasAlgorithm is false, so check presence to tell "sent 0"
     * from "not sent".
     */
    public AuthMessage.AuthRequest.Algorithm getAlgorithm() {
      return algorithm_;
    }

    // repeated .Nebula.Param otherInfo = 7;
    public static final int OTHER_INFO_FIELD_NUMBER = 7;
    /**
     * Either the shared empty list or an unmodifiable wrapper, so the message's list cannot be
     * modified through it.
     */
    private java.util.List<AuthMessage.Param> otherInfo_;
    /**
     * Returns the stored list itself rather than a copy, which works because it is unmodifiable.
     */
    public java.util.List<AuthMessage.Param> getOtherInfoList() {
      return otherInfo_;
    }
    /**
     * Same list viewed through the read-only interface type.
     */
    public java.util.List<? extends AuthMessage.ParamOrBuilder> 
        getOtherInfoOrBuilderList() {
      return otherInfo_;
    }
    /**
     * Number of entries; 0 when the field never appeared.
     */
    public int getOtherInfoCount() {
      return otherInfo_.size();
    }
    /**
     * Throws IndexOutOfBoundsException for an index outside 0..count-1.
     */
    public AuthMessage.Param getOtherInfo(int index) {
      return otherInfo_.get(index);
    }
    public AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
        int index) {
      return otherInfo_.get(index);
    }

    /**
     * Defaults: empty strings, the enum constant numbered 0 and the shared immutable empty list.
     */
    private void initFields() {
      uid_ = "";
      username_ = "";
      nonce_ = "";
      realm_ = "";
      token_ = "";
      algorithm_ = AuthMessage.AuthRequest.Algorithm.MD5_MEIZU;
      otherInfo_ = java.util.Collections.emptyList();
    }
    /**
     * Cached result of the required-field check: -1 unknown, 0 false, 1 true.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * Only uid is required; the nested entries have no required fields of their own, so they never
     * make this fail.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      // Caches 0 so later calls return false without rechecking.
      if (!hasUid()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields in number order, then each list entry as its own field-7 record, then
     * the unknown fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches this message's size; the cached sizes of the nested entries are reused for their
      // length prefixes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        output.writeBytes(1, getUidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getUsernameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getNonceBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getRealmBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // The enum goes out as its wire number, a varint.
        output.writeEnum(6, algorithm_.getNumber());
      }
      // Each entry is written as tag 58, its length, then its own encoding; an empty list writes
      // nothing.
      for (int i = 0; i < otherInfo_.size(); i++) {
        output.writeMessage(7, otherInfo_.get(i));
      }
      // Preserved unknown data, including unrecognised enum numbers, follows the known fields.
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums the encoded sizes of present fields, list entries and unknown fields, then memoizes the
     * total.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // For a uid of "u1": 1 tag byte + 1 length byte + 2 data bytes = 4.
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(1, getUidBytes());
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getUsernameBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getNonceBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getRealmBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getTokenBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        // Enum size is the tag byte plus the varint of its number; for number 2 that is 1 + 1 = 2
        // bytes.
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(6, algorithm_.getNumber());
      }
      // Each entry costs a tag, a length varint and the entry's own serialized size.
      for (int i = 0; i < otherInfo_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, otherInfo_.get(i));
      }
      // Unknown fields are included because writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to the superclass's serialized replacement form.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Like every parseFrom overload here, it delegates to PARSER and throws
     * InvalidProtocolBufferException when uid is missing or the data is malformed.
     */
    public static AuthMessage.AuthRequest parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.AuthRequest parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a complete byte array holding exactly one request.
     */
    public static AuthMessage.AuthRequest parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.AuthRequest parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the stream to its end as one message.
     */
    public static AuthMessage.AuthRequest parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.AuthRequest parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first, allowing several requests on one stream; returns null
     * when the stream is already at its end.
     */
    public static AuthMessage.AuthRequest parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AuthMessage.AuthRequest parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing coded stream and leaves it positioned after the message.
     */
    public static AuthMessage.AuthRequest parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.AuthRequest parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Empty builder; uid must be set before build() succeeds.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies every present field, the list entries and the unknown fields of prototype into a
     * fresh builder.
     */
    public static Builder newBuilder(AuthMessage.AuthRequest prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Pre-filled builder; the list is shared with this message until the builder first changes it.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder attached to a parent so that edits propagate change notifications upward.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    /**
     * Mutable request builder; the repeated field lives either in a plain list or in a
     * RepeatedFieldBuilder, never both, depending on whether otherInfoBuilder_ is null.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements AuthMessage.AuthRequestOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return AuthMessage.internal_static_Nebula_AuthRequest_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AuthMessage.internal_static_Nebula_AuthRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AuthMessage.AuthRequest.class, AuthMessage.AuthRequest.Builder.class);
      }

      // Construct using AuthMessage.AuthRequest.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * When the runtime's alwaysUseFieldBuilders flag is set, the nested field builder is created
       * up front instead of on demand.
       */
      private void maybeForceBuilderInitialization() {
        if (AuthMessage.AuthRequest.alwaysUseFieldBuilders) {
          getOtherInfoFieldBuilder();
        }
      }

      /**
       * Factory used by newBuilder and clone.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets all fields and presence bits to defaults; super.clear() resets the unknown fields.
       */
      public Builder clear() {
        super.clear();
        uid_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        username_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        nonce_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        realm_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        token_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        algorithm_ = AuthMessage.AuthRequest.Algorithm.MD5_MEIZU;
        bitField0_ = (bitField0_ & ~0x00000020);
        // In list mode, swap in the shared empty list and drop the ownership bit; in field-builder
        // mode, clear through the builder, which stays in use.
        if (otherInfoBuilder_ == null) {
          otherInfo_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000040);
        } else {
          otherInfoBuilder_.clear();
        }
        return this;
      }

      /**
       * Snapshot through buildPartial, so a builder without uid can still be cloned.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return AuthMessage.internal_static_Nebula_AuthRequest_descriptor;
      }

      public AuthMessage.AuthRequest getDefaultInstanceForType() {
        return AuthMessage.AuthRequest.getDefaultInstance();
      }

      /**
       * Throws an uninitialized-message exception when uid was never set; for example
       * newBuilder().setToken("t").build() fails because bit 0x01 is clear.
       */
      public AuthMessage.AuthRequest build() {
        AuthMessage.AuthRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies scalar values and translates presence bits one by one; the list is handed over
       * without copying.
       */
      public AuthMessage.AuthRequest buildPartial() {
        AuthMessage.AuthRequest result = new AuthMessage.AuthRequest(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.uid_ = uid_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.username_ = username_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.nonce_ = nonce_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.realm_ = realm_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.token_ = token_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.algorithm_ = algorithm_;
        // List mode: the result takes the builder's list directly.
        if (otherInfoBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040)) {
            // Wraps the list and drops the ownership bit, so the builder's next edit copies the
            // now shared list instead of changing the built message.
            otherInfo_ = java.util.Collections.unmodifiableList(otherInfo_);
            bitField0_ = (bitField0_ & ~0x00000040);
          }
          result.otherInfo_ = otherInfo_;
        } else {
          // Field-builder mode: builds each nested entry and returns an immutable list.
          result.otherInfo_ = otherInfoBuilder_.build();
        }
        // Only bits 0x01 to 0x20 are carried over; the builder's 0x40 ownership bit never reaches
        // the message.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Same-type merges use the typed overload; other message types go through the superclass's
       * reflective merge.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof AuthMessage.AuthRequest) {
          return mergeFrom((AuthMessage.AuthRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Present scalar fields in other overwrite this builder's values, list entries are appended,
       * and unknown fields are merged.
       */
      public Builder mergeFrom(AuthMessage.AuthRequest other) {
        // Merging the default instance changes nothing, so it returns at once.
        if (other == AuthMessage.AuthRequest.getDefaultInstance()) return this;
        if (other.hasUid()) {
          bitField0_ |= 0x00000001;
          uid_ = other.uid_;
          onChanged();
        }
        if (other.hasUsername()) {
          bitField0_ |= 0x00000002;
          username_ = other.username_;
          onChanged();
        }
        if (other.hasNonce()) {
          bitField0_ |= 0x00000004;
          nonce_ = other.nonce_;
          onChanged();
        }
        if (other.hasRealm()) {
          bitField0_ |= 0x00000008;
          realm_ = other.realm_;
          onChanged();
        }
        if (other.hasToken()) {
          bitField0_ |= 0x00000010;
          token_ = other.token_;
          onChanged();
        }
        // Uses the setter, which sets bit 0x20 and notifies the parent the same way the direct
        // assignments above do.
        if (other.hasAlgorithm()) {
          setAlgorithm(other.getAlgorithm());
        }
        // List mode: list entries from other are appended after the existing ones.
        if (otherInfoBuilder_ == null) {
          if (!other.otherInfo_.isEmpty()) {
            if (otherInfo_.isEmpty()) {
              // An empty local list can simply take other's unmodifiable list without copying;
              // clearing bit 0x40 forces a copy before any later edit.
              otherInfo_ = other.otherInfo_;
              bitField0_ = (bitField0_ & ~0x00000040);
            } else {
              // Otherwise copy into a private ArrayList first, then append every entry of other.
              ensureOtherInfoIsMutable();
              otherInfo_.addAll(other.otherInfo_);
            }
            onChanged();
          }
        } else {
          // Field-builder mode: an empty builder is swapped for other's list, while a non-empty
          // one receives the entries appended.
          if (!other.otherInfo_.isEmpty()) {
            if (otherInfoBuilder_.isEmpty()) {
              // Disposes the empty field builder so the list can be adopted directly, as in list
              // mode.
              otherInfoBuilder_.dispose();
              otherInfoBuilder_ = null;
              otherInfo_ = other.otherInfo_;
              bitField0_ = (bitField0_ & ~0x00000040);
              // Rebuilds the field builder from the adopted list only when the runtime flag
              // demands it; otherwise the builder returns to list mode.
              otherInfoBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getOtherInfoFieldBuilder() : null;
            } else {
              otherInfoBuilder_.addAllMessages(other.otherInfo_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Mirrors the message check: complete only when the uid bit is set.
       */
      public final boolean isInitialized() {
        if (!hasUid()) {
          
          return false;
        }
        return true;
      }

      /**
       * Parses and merges; on failure the fields read before the error are still merged and the
       * exception is rethrown.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        try {
          AuthMessage.AuthRequest parsedMessage = null;
          try {
            // makes the checked parse exception catchable below
            if (false) {
              throw (com.google.protobuf.InvalidProtocolBufferException) null;
            }
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Takes the partial message attached by the parsing constructor.
            parsedMessage = (AuthMessage.AuthRequest) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              // Merges what was parsed, whether or not the parse finished.
              mergeFrom(parsedMessage);
            }
          }
          return this;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }
      /**
       * Same bits 0x01 to 0x20 as the message, plus 0x40 meaning otherInfo_ is a private ArrayList
       * owned by this builder.
       */
      private int bitField0_;

      // required string uid = 1;
      private Object uid_ = "";
      public boolean hasUid() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * Decodes and caches the String form without a UTF-8 validity check.
       */
      public String getUid() {
        Object ref = uid_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          uid_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the bytes; buildPartial passes whichever form is stored.
       */
      public com.google.protobuf.ByteString
          getUidBytes() {
        Object ref = uid_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          uid_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null is rejected; setting uid, even to "", satisfies the required-field check.
       */
      public Builder setUid(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears the uid bit, so build() fails again until uid is set.
       */
      public Builder clearUid() {
        bitField0_ = (bitField0_ & ~0x00000001);
        uid_ = getDefaultInstance().getUid();
        onChanged();
        return this;
      }
      /**
       * Stores raw bytes unchecked; they satisfy the required-field check just like a String.
       */
      public Builder setUidBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        uid_ = value;
        onChanged();
        return this;
      }

      // optional string username = 2;
      private Object username_ = "";
      public boolean hasUsername() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes stored bytes and caches the String.
       */
      public String getUsername() {
        Object ref = username_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          username_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the username bytes.
       */
      public com.google.protobuf.ByteString
          getUsernameBytes() {
        Object ref = username_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          username_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x02 and notifies the parent.
       */
      public Builder setUsername(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        username_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x02 and restores the default "".
       */
      public Builder clearUsername() {
        bitField0_ = (bitField0_ & ~0x00000002);
        username_ = getDefaultInstance().getUsername();
        onChanged();
        return this;
      }
      /**
       * Raw-bytes variant; decoding is deferred to getUsername.
       */
      public Builder setUsernameBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        username_ = value;
        onChanged();
        return this;
      }

      // optional string nonce = 3;
      private Object nonce_ = "";
      public boolean hasNonce() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Decodes and caches the nonce String.
       */
      public String getNonce() {
        Object ref = nonce_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          nonce_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the nonce bytes.
       */
      public com.google.protobuf.ByteString
          getNonceBytes() {
        Object ref = nonce_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          nonce_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x04.
       */
      public Builder setNonce(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        nonce_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x04 and restores "".
       */
      public Builder clearNonce() {
        bitField0_ = (bitField0_ & ~0x00000004);
        nonce_ = getDefaultInstance().getNonce();
        onChanged();
        return this;
      }
      /**
       * Stores nonce bytes without validation.
       */
      public Builder setNonceBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        nonce_ = value;
        onChanged();
        return this;
      }

      // optional string realm = 4;
      private Object realm_ = "";
      public boolean hasRealm() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Decodes and caches the realm String.
       */
      public String getRealm() {
        Object ref = realm_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          realm_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the realm bytes.
       */
      public com.google.protobuf.ByteString
          getRealmBytes() {
        Object ref = realm_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          realm_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x08.
       */
      public Builder setRealm(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        realm_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x08 and restores "".
       */
      public Builder clearRealm() {
        bitField0_ = (bitField0_ & ~0x00000008);
        realm_ = getDefaultInstance().getRealm();
        onChanged();
        return this;
      }
      /**
       * Stores realm bytes without validation.
       */
      public Builder setRealmBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        realm_ = value;
        onChanged();
        return this;
      }

      // optional string token = 5;
      private Object token_ = "";
      public boolean hasToken() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Decodes and caches the token String.
       */
      public String getToken() {
        Object ref = token_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          token_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the token bytes.
       */
      public com.google.protobuf.ByteString
          getTokenBytes() {
        Object ref = token_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          token_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x10.
       */
      public Builder setToken(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        token_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x10 and restores "".
       */
      public Builder clearToken() {
        bitField0_ = (bitField0_ & ~0x00000010);
        token_ = getDefaultInstance().getToken();
        onChanged();
        return this;
      }
      /**
       * Stores token bytes without validation.
       */
      public Builder setTokenBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        token_ = value;
        onChanged();
        return this;
      }

      // optional .Nebula.AuthRequest.Algorithm algorithm = 6;
      private AuthMessage.AuthRequest.Algorithm algorithm_ = AuthMessage.AuthRequest.Algorithm.MD5_MEIZU;
      public boolean hasAlgorithm() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * Returns the stored constant, which is the default constant numbered 0 until one is set.
       */
      public AuthMessage.AuthRequest.Algorithm getAlgorithm() {
        return algorithm_;
      }
      /**
       * Only the three known constants can be set this way; null is rejected, and bit 0x20 marks
       * the field present.
       */
      public Builder setAlgorithm(AuthMessage.AuthRequest.Algorithm value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000020;
        algorithm_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x20 and restores the constant numbered 0.
       */
      public Builder clearAlgorithm() {
        bitField0_ = (bitField0_ & ~0x00000020);
        algorithm_ = AuthMessage.AuthRequest.Algorithm.MD5_MEIZU;
        onChanged();
        return this;
      }

      // repeated .Nebula.Param otherInfo = 7;
      private java.util.List<AuthMessage.Param> otherInfo_ =
        java.util.Collections.emptyList();
      /**
       * Copy-on-write: if the builder does not own the list (bit 0x40 clear), copy it into a new
       * ArrayList and take ownership before changing it.
       */
      private void ensureOtherInfoIsMutable() {
        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
          otherInfo_ = new java.util.ArrayList<AuthMessage.Param>(otherInfo_);
          bitField0_ |= 0x00000040;
         }
      }

      /**
       * Null while the builder is in list mode; once created, otherInfo_ is set to null and every
       * list operation goes through this field builder.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder> otherInfoBuilder_;

      /**
       * Returns an unmodifiable view in list mode, which reflects later edits made while the same
       * list is still in use.
       */
      public java.util.List<AuthMessage.Param> getOtherInfoList() {
        if (otherInfoBuilder_ == null) {
          return java.util.Collections.unmodifiableList(otherInfo_);
        } else {
          return otherInfoBuilder_.getMessageList();
        }
      }
      /**
       * Counts from whichever store is active.
       */
      public int getOtherInfoCount() {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.size();
        } else {
          return otherInfoBuilder_.getCount();
        }
      }
      /**
       * Reads from whichever store is active; an out-of-range index throws.
       */
      public AuthMessage.Param getOtherInfo(int index) {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.get(index);
        } else {
          return otherInfoBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces an existing entry; the list path rejects null explicitly and copies the list
       * first if it is shared.
       */
      public Builder setOtherInfo(
          int index, AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.set(index, value);
          onChanged();
        } else {
          otherInfoBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Builds the given builder immediately, so later changes to that builder do not reach this
       * list.
       */
      public Builder setOtherInfo(
          int index, AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.set(index, builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends one entry, copying the list first if it is shared with a built message.
       */
      public Builder addOtherInfo(AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.add(value);
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index, shifting later entries; index may equal the count to append.
       */
      public Builder addOtherInfo(
          int index, AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.add(index, value);
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * Appends a snapshot built from the given builder.
       */
      public Builder addOtherInfo(
          AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.add(builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * Inserts a snapshot built from the given builder at index.
       */
      public Builder addOtherInfo(
          int index, AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.add(index, builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends every element of values in iteration order, after making the list private to this
       * builder.
       */
      public Builder addAllOtherInfo(
          Iterable<? extends AuthMessage.Param> values) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          com.google.protobuf.GeneratedMessage.Builder.addAll(
              values, otherInfo_);
          onChanged();
        } else {
          otherInfoBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * List mode drops back to the shared empty list and clears ownership; field-builder mode
       * clears through the field builder.
       */
      public Builder clearOtherInfo() {
        if (otherInfoBuilder_ == null) {
          otherInfo_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000040);
          onChanged();
        } else {
          otherInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes one entry and shifts later ones down; an out-of-range index throws.
       */
      public Builder removeOtherInfo(int index) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.remove(index);
          onChanged();
        } else {
          otherInfoBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Forces field-builder mode and returns a live builder for the entry, whose edits show up in
       * this builder's later builds.
       */
      public AuthMessage.Param.Builder getOtherInfoBuilder(
          int index) {
        return getOtherInfoFieldBuilder().getBuilder(index);
      }
      /**
       * In list mode the stored message is returned; in field-builder mode it may be a live nested
       * builder.
       */
      public AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
          int index) {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.get(index);  } else {
          return otherInfoBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * Field-builder mode returns its own view; list mode returns an unmodifiable view of the
       * list.
       */
      public java.util.List<? extends AuthMessage.ParamOrBuilder> 
           getOtherInfoOrBuilderList() {
        if (otherInfoBuilder_ != null) {
          return otherInfoBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(otherInfo_);
        }
      }
      /**
       * Appends an entry starting from the default name/value message and returns its live
       * builder, switching to field-builder mode.
       */
      public AuthMessage.Param.Builder addOtherInfoBuilder() {
        return getOtherInfoFieldBuilder().addBuilder(
            AuthMessage.Param.getDefaultInstance());
      }
      /**
       * Same as above but inserts the new entry at index.
       */
      public AuthMessage.Param.Builder addOtherInfoBuilder(
          int index) {
        return getOtherInfoFieldBuilder().addBuilder(
            index, AuthMessage.Param.getDefaultInstance());
      }
      /**
       * Live builders for all entries; calling this switches to field-builder mode.
       */
      public java.util.List<AuthMessage.Param.Builder> 
           getOtherInfoBuilderList() {
        return getOtherInfoFieldBuilder().getBuilderList();
      }
      /**
       * Lazily moves the list into a RepeatedFieldBuilder, passing whether the list is owned (bit
       * 0x40) so the field builder knows whether to copy it before changing it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder> 
          getOtherInfoFieldBuilder() {
        if (otherInfoBuilder_ == null) {
          otherInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder>(
                  otherInfo_,
                  ((bitField0_ & 0x00000040) == 0x00000040),
                  getParentForChildren(),
                  isClean());
          // Ownership of the entries passes to the field builder; from here on otherInfo_ is null
          // and must not be read directly.
          otherInfo_ = null;
        }
        return otherInfoBuilder_;
      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    static {
      // Default request with every field at its default and no presence bits set, so it is not
      // initialized because uid is absent.
      defaultInstance = new AuthRequest(true);
      defaultInstance.initFields();
    }
  }

  /**
   * Read-only view of the response fields shared by the message and its builder.
   */
  public interface AuthResponseOrBuilder
      extends com.google.protobuf.MessageOrBuilder {

    // optional int32 status = 1;
    boolean hasStatus();
    /**
     * Returns 0 when status was never set; hasStatus separates that from an explicit 0.
     */
    int getStatus();

    // optional string nonce = 2;
    boolean hasNonce();
    String getNonce();
    com.google.protobuf.ByteString
        getNonceBytes();

    // optional string realm = 3;
    boolean hasRealm();
    String getRealm();
    com.google.protobuf.ByteString
        getRealmBytes();

    // optional string redirectUrl = 4;
    boolean hasRedirectUrl();
    String getRedirectUrl();
    com.google.protobuf.ByteString
        getRedirectUrlBytes();

    // optional string rule = 5;
    boolean hasRule();
    String getRule();
    com.google.protobuf.ByteString
        getRuleBytes();

    // optional string salt = 6;
    boolean hasSalt();
    String getSalt();
    com.google.protobuf.ByteString
        getSaltBytes();

    // repeated .Nebula.Param otherInfo = 7;
    java.util.List<AuthMessage.Param> 
        getOtherInfoList();
    AuthMessage.Param getOtherInfo(int index);
    int getOtherInfoCount();
    java.util.List<? extends AuthMessage.ParamOrBuilder> 
        getOtherInfoOrBuilderList();
    AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
        int index);
  }
  /**
   * Immutable response message with an optional integer status, five optional strings and the
   * repeated name/value list; it has no required fields.
   */
  public static final class AuthResponse extends
      com.google.protobuf.GeneratedMessage
      implements AuthResponseOrBuilder {
    // Use AuthResponse.newBuilder() to construct.
    private AuthResponse(Builder builder) {
      // Keeps the builder's unknown fields so they are re-emitted on write.
      super(builder);
      this.unknownFields = builder.getUnknownFields();
    }
    /**
     * Used only for the default instance; defaults come from initFields afterwards.
     */
    private AuthResponse(boolean noInit) { this.unknownFields = com.google.protobuf.UnknownFieldSet.getDefaultInstance(); }

    /**
     * Shared all-defaults response; mergeFrom skips it by identity.
     */
    private static final AuthResponse defaultInstance;
    public static AuthResponse getDefaultInstance() {
      return defaultInstance;
    }

    public AuthResponse getDefaultInstanceForType() {
      return defaultInstance;
    }

    /**
     * Unrecognised fields captured during parsing and appended by writeTo.
     */
    private final com.google.protobuf.UnknownFieldSet unknownFields;
    @java.lang.Override
    public final com.google.protobuf.UnknownFieldSet
        getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor: reads tags to the end of input, filling scalars directly and collecting
     * list entries in a fresh list.
     */
    private AuthResponse(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
      try {
        // Defaults first, so absent fields read as 0, "" or the empty list.
        initFields();
        // Local flag: 0x40 means otherInfo_ was replaced by a fresh ArrayList in this parse.
        int mutable_bitField0_ = 0;
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
            com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
          // makes the checked parse exceptions catchable below
          if (false) {
            throw (com.google.protobuf.InvalidProtocolBufferException) null;
          }
          boolean done = false;
          while (!done) {
            int tag = input.readTag();
            switch (tag) {
              // Tag 0 marks the end of input.
              case 0:
                done = true;
                break;
              // Unknown tags are kept; false means an end-group tag ended this message.
              default: {
                if (!parseUnknownField(input, unknownFields,
                                       extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
              // Tag 8 = field 1 with wire type 0 (1 << 3 | 0), a varint.
              case 8: {
                bitField0_ |= 0x00000001;
                // Reads the varint as a 32-bit signed value; a negative status arrives as a
                // 10-byte sign-extended varint.
                status_ = input.readInt32();
                break;
              }
              // Tag 18 = field 2 (nonce), length-delimited.
              case 18: {
                bitField0_ |= 0x00000002;
                nonce_ = input.readBytes();
                break;
              }
              // Tag 26 = field 3 (realm).
              case 26: {
                bitField0_ |= 0x00000004;
                realm_ = input.readBytes();
                break;
              }
              // Tag 34 = field 4 (redirectUrl).
              case 34: {
                bitField0_ |= 0x00000008;
                redirectUrl_ = input.readBytes();
                break;
              }
              // Tag 42 = field 5 (rule).
              case 42: {
                bitField0_ |= 0x00000010;
                rule_ = input.readBytes();
                break;
              }
              // Tag 50 = field 6 (salt), 6 << 3 | 2.
              case 50: {
                bitField0_ |= 0x00000020;
                salt_ = input.readBytes();
                break;
              }
              // Tag 58 = field 7; the first entry replaces the shared empty list with a new
              // ArrayList.
              case 58: {
                if (!((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
                  otherInfo_ = new java.util.ArrayList<AuthMessage.Param>();
                  mutable_bitField0_ |= 0x00000040;
                }
                // Reads a length-prefixed nested entry with its own parser.
                otherInfo_.add(input.readMessage(AuthMessage.Param.PARSER, extensionRegistry));
                break;
              }
            }
          }
        } catch (com.google.protobuf.InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
          throw new com.google.protobuf.InvalidProtocolBufferException(
              e.getMessage()).setUnfinishedMessage(this);
        } finally {
          // Wraps the collected list as unmodifiable in both success and failure paths.
          if (((mutable_bitField0_ & 0x00000040) == 0x00000040)) {
            otherInfo_ = java.util.Collections.unmodifiableList(otherInfo_);
          }
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      } catch (Throwable undeclared) {
        // Rethrows any Throwable unchanged via the unchecked helper.
        throw rethrow(undeclared);
      }
    }
    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      // Schema assigned by the outer class initializer at index 2.
      return AuthMessage.internal_static_Nebula_AuthResponse_descriptor;
    }

    protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Binds the response's reflection table to this class and its Builder on first use.
      return AuthMessage.internal_static_Nebula_AuthResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AuthResponse.class, Builder.class);
    }

    /**
     * Shared parser; the isInitialized check in its parseFrom methods always passes for this type.
     */
    public static com.google.protobuf.Parser<AuthResponse> PARSER =
        new com.google.protobuf.AbstractParser<AuthResponse>() {
      public AuthResponse parsePartialFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        // Partial parse through the parsing constructor.
        return new AuthResponse(input, extensionRegistry);
      }
    };

    @java.lang.Override
    public com.google.protobuf.Parser<AuthResponse> getParserForType() {
      // Exposes the parser through an instance.
      return PARSER;
    }

    /**
     * Presence bits: 0x01 status, 0x02 nonce, 0x04 realm, 0x08 redirectUrl, 0x10 rule, 0x20 salt;
     * the list uses no bit.
     */
    private int bitField0_;
    // optional int32 status = 1;
    public static final int STATUS_FIELD_NUMBER = 1;
    /**
     * Plain int; 0 both by default and when explicitly sent as 0, so only hasStatus tells the two
     * apart.
     */
    private int status_;
    /**
     * True only if tag 8 was parsed or setStatus was called.
     */
    public boolean hasStatus() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    public int getStatus() {
      return status_;
    }

    // optional string nonce = 2;
    public static final int NONCE_FIELD_NUMBER = 2;
    /**
     * Lazily converted String/ByteString storage for the nonce.
     */
    private Object nonce_;
    /**
     * Bit 0x02 records presence of nonce.
     */
    public boolean hasNonce() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * Decodes stored bytes, caching the String only for valid UTF-8.
     */
    public String getNonce() {
      Object ref = nonce_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          nonce_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the nonce bytes.
     */
    public com.google.protobuf.ByteString
        getNonceBytes() {
      Object ref = nonce_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        nonce_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string realm = 3;
    public static final int REALM_FIELD_NUMBER = 3;
    /**
     * Lazily converted storage for the realm.
     */
    private Object realm_;
    /**
     * Bit 0x04 records presence of realm.
     */
    public boolean hasRealm() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * Decodes on demand; invalid UTF-8 leaves the bytes stored.
     */
    public String getRealm() {
      Object ref = realm_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          realm_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the realm bytes.
     */
    public com.google.protobuf.ByteString
        getRealmBytes() {
      Object ref = realm_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        realm_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string redirectUrl = 4;
    public static final int REDIRECT_URL_FIELD_NUMBER = 4;
    /**
     * Lazily converted storage for redirectUrl.
     */
    private Object redirectUrl_;
    /**
     * Bit 0x08 records presence of redirectUrl.
     */
    public boolean hasRedirectUrl() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * Decodes on demand, caching only valid UTF-8 results.
     */
    public String getRedirectUrl() {
      Object ref = redirectUrl_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          redirectUrl_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the redirectUrl bytes.
     */
    public com.google.protobuf.ByteString
        getRedirectUrlBytes() {
      Object ref = redirectUrl_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        redirectUrl_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string rule = 5;
    public static final int RULE_FIELD_NUMBER = 5;
    /**
     * Lazily converted storage for rule.
     */
    private Object rule_;
    /**
     * Bit 0x10 records presence of rule.
     */
    public boolean hasRule() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * Decodes on demand, caching only valid UTF-8 results.
     */
    public String getRule() {
      Object ref = rule_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          rule_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the rule bytes.
     */
    public com.google.protobuf.ByteString
        getRuleBytes() {
      Object ref = rule_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        rule_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // optional string salt = 6;
    public static final int SALT_FIELD_NUMBER = 6;
    /**
     * Lazily converted storage for salt.
     */
    private Object salt_;
    /**
     * Bit 0x20 records presence of salt.
     */
    public boolean hasSalt() {
      return ((bitField0_ & 0x00000020) == 0x00000020);
    }
    /**
     * Decodes on demand, caching only valid UTF-8 results.
     */
    public String getSalt() {
      Object ref = salt_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        com.google.protobuf.ByteString bs = 
            (com.google.protobuf.ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          salt_ = s;
        }
        return s;
      }
    }
    /**
     * Encodes and caches the salt bytes.
     */
    public com.google.protobuf.ByteString
        getSaltBytes() {
      Object ref = salt_;
      if (ref instanceof String) {
        com.google.protobuf.ByteString b = 
            com.google.protobuf.ByteString.copyFromUtf8((String) ref);
        salt_ = b;
        return b;
      } else {
        return (com.google.protobuf.ByteString) ref;
      }
    }

    // repeated .Nebula.Param otherInfo = 7;
    public static final int OTHER_INFO_FIELD_NUMBER = 7;
    /**
     * Shared empty list or an unmodifiable wrapper; never modified after construction.
     */
    private java.util.List<AuthMessage.Param> otherInfo_;
    /**
     * Returns the stored list itself, not a copy.
     */
    public java.util.List<AuthMessage.Param> getOtherInfoList() {
      return otherInfo_;
    }
    public java.util.List<? extends AuthMessage.ParamOrBuilder> 
        getOtherInfoOrBuilderList() {
      return otherInfo_;
    }
    /**
     * Number of entries; 0 when none were parsed or added.
     */
    public int getOtherInfoCount() {
      return otherInfo_.size();
    }
    /**
     * An index outside 0..count-1 throws.
     */
    public AuthMessage.Param getOtherInfo(int index) {
      return otherInfo_.get(index);
    }
    public AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
        int index) {
      return otherInfo_.get(index);
    }

    /**
     * Defaults: status 0, empty strings and the shared immutable empty list.
     */
    private void initFields() {
      status_ = 0;
      nonce_ = "";
      realm_ = "";
      redirectUrl_ = "";
      rule_ = "";
      salt_ = "";
      otherInfo_ = java.util.Collections.emptyList();
    }
    /**
     * Three-state cache: -1 unknown, 0 incomplete, 1 complete.
     */
    private byte memoizedIsInitialized = -1;
    /**
     * No required fields exist, so the result is always true once computed.
     */
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized != -1) return isInitialized == 1;

      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes present fields in number order, each list entry as a tag-58 record, then the unknown
     * fields.
     */
    public void writeTo(com.google.protobuf.CodedOutputStream output)
                        throws java.io.IOException {
      // Caches this message's size before writing; the nested entries' cached sizes supply their
      // length prefixes.
      getSerializedSize();
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeInt32 sign-extends negatives, so any negative status takes ten varint bytes.
        output.writeInt32(1, status_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        output.writeBytes(2, getNonceBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        output.writeBytes(3, getRealmBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        output.writeBytes(4, getRedirectUrlBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        output.writeBytes(5, getRuleBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        output.writeBytes(6, getSaltBytes());
      }
      // Each entry is written with its own tag and length; an empty list writes nothing.
      for (int i = 0; i < otherInfo_.size(); i++) {
        output.writeMessage(7, otherInfo_.get(i));
      }
      getUnknownFields().writeTo(output);
    }

    private int memoizedSerializedSize = -1;
    /**
     * Sums present-field sizes, list entries and unknown fields, and memoizes the result.
     */
    public int getSerializedSize() {
      int size = memoizedSerializedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeInt32Size counts the tag and the varint; status 200 takes 1 + 2 = 3 bytes, and
        // status -1 takes 1 + 10 = 11.
        size += com.google.protobuf.CodedOutputStream
          .computeInt32Size(1, status_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(2, getNonceBytes());
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(3, getRealmBytes());
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(4, getRedirectUrlBytes());
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(5, getRuleBytes());
      }
      if (((bitField0_ & 0x00000020) == 0x00000020)) {
        size += com.google.protobuf.CodedOutputStream
          .computeBytesSize(6, getSaltBytes());
      }
      // Each entry adds tag, length varint and its own size.
      for (int i = 0; i < otherInfo_.size(); i++) {
        size += com.google.protobuf.CodedOutputStream
          .computeMessageSize(7, otherInfo_.get(i));
      }
      // Unknown fields count because writeTo emits them.
      size += getUnknownFields().getSerializedSize();
      memoizedSerializedSize = size;
      return size;
    }

    /**
     * Fixed serial version for Java serialization.
     */
    private static final long serialVersionUID = 0L;
    /**
     * Delegates to the superclass's serialized replacement form.
     */
    @java.lang.Override
    protected java.lang.Object writeReplace() throws java.io.ObjectStreamException {
      return super.writeReplace();
    }

    /**
     * Every parseFrom overload delegates to PARSER and throws InvalidProtocolBufferException on
     * malformed data.
     */
    public static AuthMessage.AuthResponse parseFrom(
        com.google.protobuf.ByteString data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.AuthResponse parseFrom(
        com.google.protobuf.ByteString data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Parses a byte array holding exactly one response.
     */
    public static AuthMessage.AuthResponse parseFrom(byte[] data)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AuthMessage.AuthResponse parseFrom(
        byte[] data,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Consumes the whole stream as one message.
     */
    public static AuthMessage.AuthResponse parseFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.AuthResponse parseFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then the message, so responses can be read one after
     * another; returns null at a clean end of stream.
     */
    public static AuthMessage.AuthResponse parseDelimitedFrom(java.io.InputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input);
    }
    public static AuthMessage.AuthResponse parseDelimitedFrom(
        java.io.InputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseDelimitedFrom(input, extensionRegistry);
    }
    /**
     * Reads from an existing coded stream, leaving it after the message.
     */
    public static AuthMessage.AuthResponse parseFrom(
        com.google.protobuf.CodedInputStream input)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input);
    }
    public static AuthMessage.AuthResponse parseFrom(
        com.google.protobuf.CodedInputStream input,
        com.google.protobuf.ExtensionRegistryLite extensionRegistry)
        throws com.google.protobuf.InvalidProtocolBufferException {
      return PARSER.parseFrom(input, extensionRegistry);
    }

    /**
     * Empty builder; build() succeeds even with nothing set.
     */
    public static Builder newBuilder() { return Builder.create(); }
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * Copies present fields, list entries and unknown fields of prototype.
     */
    public static Builder newBuilder(AuthMessage.AuthResponse prototype) {
      return newBuilder().mergeFrom(prototype);
    }
    /**
     * Pre-filled builder that shares the list until its first change.
     */
    public Builder toBuilder() { return newBuilder(this); }

    /**
     * Builder attached to a parent so edits propagate change notifications.
     */
    @java.lang.Override
    protected Builder newBuilderForType(
        com.google.protobuf.GeneratedMessage.BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
    }

    /**
     * Mutable response builder; like the request builder, it keeps the list either in otherInfo_
     * or in otherInfoBuilder_, depending on which one is in use.
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder>
       implements AuthMessage.AuthResponseOrBuilder {
      public static final com.google.protobuf.Descriptors.Descriptor
          getDescriptor() {
        return AuthMessage.internal_static_Nebula_AuthResponse_descriptor;
      }

      protected com.google.protobuf.GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
        return AuthMessage.internal_static_Nebula_AuthResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AuthMessage.AuthResponse.class, AuthMessage.AuthResponse.Builder.class);
      }

      // Construct using AuthMessage.AuthResponse.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          com.google.protobuf.GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * Creates the nested field builder eagerly only when the runtime flag is set.
       */
      private void maybeForceBuilderInitialization() {
        if (AuthMessage.AuthResponse.alwaysUseFieldBuilders) {
          getOtherInfoFieldBuilder();
        }
      }

      /**
       * Factory used by newBuilder and clone.
       */
      private static Builder create() {
        return new Builder();
      }

      /**
       * Resets every field and presence bit; super.clear() resets the unknown fields.
       */
      public Builder clear() {
        super.clear();
        status_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        nonce_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        realm_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        redirectUrl_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        rule_ = "";
        bitField0_ = (bitField0_ & ~0x00000010);
        salt_ = "";
        bitField0_ = (bitField0_ & ~0x00000020);
        // List mode restores the shared empty list and drops ownership; field-builder mode clears
        // through the builder.
        if (otherInfoBuilder_ == null) {
          otherInfo_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000040);
        } else {
          otherInfoBuilder_.clear();
        }
        return this;
      }

      /**
       * Snapshot via buildPartial merged into a new builder.
       */
      public Builder clone() {
        return create().mergeFrom(buildPartial());
      }

      public com.google.protobuf.Descriptors.Descriptor
          getDescriptorForType() {
        return AuthMessage.internal_static_Nebula_AuthResponse_descriptor;
      }

      public AuthMessage.AuthResponse getDefaultInstanceForType() {
        return AuthMessage.AuthResponse.getDefaultInstance();
      }

      /**
       * Checks isInitialized, which always passes for this type, so it behaves like buildPartial.
       */
      public AuthMessage.AuthResponse build() {
        AuthMessage.AuthResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies values and translates presence bits; the list is handed over, not copied.
       */
      public AuthMessage.AuthResponse buildPartial() {
        AuthMessage.AuthResponse result = new AuthMessage.AuthResponse(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.status_ = status_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.nonce_ = nonce_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.realm_ = realm_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.redirectUrl_ = redirectUrl_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        result.rule_ = rule_;
        if (((from_bitField0_ & 0x00000020) == 0x00000020)) {
          to_bitField0_ |= 0x00000020;
        }
        result.salt_ = salt_;
        // List mode gives the result the builder's own list.
        if (otherInfoBuilder_ == null) {
          if (((bitField0_ & 0x00000040) == 0x00000040)) {
            // Wraps the list and clears ownership, so the builder copies before its next edit and
            // the built message stays unchanged.
            otherInfo_ = java.util.Collections.unmodifiableList(otherInfo_);
            bitField0_ = (bitField0_ & ~0x00000040);
          }
          result.otherInfo_ = otherInfo_;
        } else {
          // Field-builder mode builds each nested entry into an immutable list.
          result.otherInfo_ = otherInfoBuilder_.build();
        }
        // Only bits 0x01 to 0x20 reach the message; the 0x40 ownership bit stays in the builder.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Typed fast path for the same type; otherwise a reflective merge by the superclass.
       */
      public Builder mergeFrom(com.google.protobuf.Message other) {
        if (other instanceof AuthMessage.AuthResponse) {
          return mergeFrom((AuthMessage.AuthResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Present scalars in other overwrite, list entries are appended, and unknown fields are
       * merged.
       */
      public Builder mergeFrom(AuthMessage.AuthResponse other) {
        // Merging the default instance changes nothing.
        if (other == AuthMessage.AuthResponse.getDefaultInstance()) return this;
        if (other.hasStatus()) {
          // Uses the setter, which sets bit 0x01 and notifies the parent.
          setStatus(other.getStatus());
        }
        if (other.hasNonce()) {
          bitField0_ |= 0x00000002;
          nonce_ = other.nonce_;
          onChanged();
        }
        if (other.hasRealm()) {
          bitField0_ |= 0x00000004;
          realm_ = other.realm_;
          onChanged();
        }
        if (other.hasRedirectUrl()) {
          bitField0_ |= 0x00000008;
          redirectUrl_ = other.redirectUrl_;
          onChanged();
        }
        if (other.hasRule()) {
          bitField0_ |= 0x00000010;
          rule_ = other.rule_;
          onChanged();
        }
        if (other.hasSalt()) {
          bitField0_ |= 0x00000020;
          salt_ = other.salt_;
          onChanged();
        }
        // List mode: append other's entries after the existing ones.
        if (otherInfoBuilder_ == null) {
          if (!other.otherInfo_.isEmpty()) {
            if (otherInfo_.isEmpty()) {
              // Adopts other's unmodifiable list without copying when the local list is empty;
              // clearing bit 0x40 forces a copy before any later edit.
              otherInfo_ = other.otherInfo_;
              bitField0_ = (bitField0_ & ~0x00000040);
            } else {
              // Otherwise copy into a private ArrayList and append.
              ensureOtherInfoIsMutable();
              otherInfo_.addAll(other.otherInfo_);
            }
            onChanged();
          }
        } else {
          // Field-builder mode: an empty builder is swapped for other's list, while a non-empty
          // one gets the entries appended.
          if (!other.otherInfo_.isEmpty()) {
            if (otherInfoBuilder_.isEmpty()) {
              // Disposes the empty field builder so the list can be adopted directly.
              otherInfoBuilder_.dispose();
              otherInfoBuilder_ = null;
              otherInfo_ = other.otherInfo_;
              bitField0_ = (bitField0_ & ~0x00000040);
              // Recreates the field builder only when the runtime flag requires it.
              otherInfoBuilder_ = 
                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                   getOtherInfoFieldBuilder() : null;
            } else {
              otherInfoBuilder_.addAllMessages(other.otherInfo_);
            }
          }
        }
        this.mergeUnknownFields(other.getUnknownFields());
        return this;
      }

      /**
       * Always complete, since the response has no required fields.
       */
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses and merges; on failure the partially read fields are still merged before
       * rethrowing.
       */
      public Builder mergeFrom(
          com.google.protobuf.CodedInputStream input,
          com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
        try {
          AuthMessage.AuthResponse parsedMessage = null;
          try {
            // makes the checked parse exception catchable below
            if (false) {
              throw (com.google.protobuf.InvalidProtocolBufferException) null;
            }
            parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
          } catch (com.google.protobuf.InvalidProtocolBufferException e) {
            // Partial message attached by the parsing constructor.
            parsedMessage = (AuthMessage.AuthResponse) e.getUnfinishedMessage();
            throw e;
          } finally {
            if (parsedMessage != null) {
              // Merges whatever was parsed, on success or failure.
              mergeFrom(parsedMessage);
            }
          }
          return this;
        } catch (Throwable undeclared) {
          throw rethrow(undeclared);
        }
      }
      /**
       * Bits 0x01 to 0x20 as in the message, plus 0x40 meaning the builder owns otherInfo_ as a
       * private ArrayList.
       */
      private int bitField0_;

      // optional int32 status = 1;
      private int status_ ;
      /**
       * True once setStatus was called or a merged message carried a status.
       */
      public boolean hasStatus() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      public int getStatus() {
        return status_;
      }
      /**
       * Any int is accepted, including 0 and negatives; bit 0x01 marks it present.
       */
      public Builder setStatus(int value) {
        bitField0_ |= 0x00000001;
        status_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x01 and resets status to 0.
       */
      public Builder clearStatus() {
        bitField0_ = (bitField0_ & ~0x00000001);
        status_ = 0;
        onChanged();
        return this;
      }

      // optional string nonce = 2;
      private Object nonce_ = "";
      public boolean hasNonce() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * Decodes and caches the String form without a UTF-8 check.
       */
      public String getNonce() {
        Object ref = nonce_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          nonce_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the nonce bytes.
       */
      public com.google.protobuf.ByteString
          getNonceBytes() {
        Object ref = nonce_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          nonce_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x02.
       */
      public Builder setNonce(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        nonce_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x02 and restores "".
       */
      public Builder clearNonce() {
        bitField0_ = (bitField0_ & ~0x00000002);
        nonce_ = getDefaultInstance().getNonce();
        onChanged();
        return this;
      }
      /**
       * Stores nonce bytes without validation.
       */
      public Builder setNonceBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        nonce_ = value;
        onChanged();
        return this;
      }

      // optional string realm = 3;
      private Object realm_ = "";
      public boolean hasRealm() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * Decodes and caches the realm String.
       */
      public String getRealm() {
        Object ref = realm_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          realm_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the realm bytes.
       */
      public com.google.protobuf.ByteString
          getRealmBytes() {
        Object ref = realm_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          realm_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x04.
       */
      public Builder setRealm(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        realm_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x04 and restores "".
       */
      public Builder clearRealm() {
        bitField0_ = (bitField0_ & ~0x00000004);
        realm_ = getDefaultInstance().getRealm();
        onChanged();
        return this;
      }
      /**
       * Stores realm bytes without validation.
       */
      public Builder setRealmBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        realm_ = value;
        onChanged();
        return this;
      }

      // optional string redirectUrl = 4;
      private Object redirectUrl_ = "";
      public boolean hasRedirectUrl() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * Decodes and caches the redirectUrl String.
       */
      public String getRedirectUrl() {
        Object ref = redirectUrl_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          redirectUrl_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the redirectUrl bytes.
       */
      public com.google.protobuf.ByteString
          getRedirectUrlBytes() {
        Object ref = redirectUrl_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          redirectUrl_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x08.
       */
      public Builder setRedirectUrl(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        redirectUrl_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x08 and restores "".
       */
      public Builder clearRedirectUrl() {
        bitField0_ = (bitField0_ & ~0x00000008);
        redirectUrl_ = getDefaultInstance().getRedirectUrl();
        onChanged();
        return this;
      }
      /**
       * Stores redirectUrl bytes without validation.
       */
      public Builder setRedirectUrlBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        redirectUrl_ = value;
        onChanged();
        return this;
      }

      // optional string rule = 5;
      private Object rule_ = "";
      public boolean hasRule() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * Decodes and caches the rule String.
       */
      public String getRule() {
        Object ref = rule_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          rule_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the rule bytes.
       */
      public com.google.protobuf.ByteString
          getRuleBytes() {
        Object ref = rule_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          rule_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x10.
       */
      public Builder setRule(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        rule_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x10 and restores "".
       */
      public Builder clearRule() {
        bitField0_ = (bitField0_ & ~0x00000010);
        rule_ = getDefaultInstance().getRule();
        onChanged();
        return this;
      }
      /**
       * Stores rule bytes without validation.
       */
      public Builder setRuleBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000010;
        rule_ = value;
        onChanged();
        return this;
      }

      // optional string salt = 6;
      private Object salt_ = "";
      public boolean hasSalt() {
        return ((bitField0_ & 0x00000020) == 0x00000020);
      }
      /**
       * Decodes and caches the salt String.
       */
      public String getSalt() {
        Object ref = salt_;
        if (!(ref instanceof String)) {
          String s = ((com.google.protobuf.ByteString) ref).toStringUtf8();
          salt_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Encodes and caches the salt bytes.
       */
      public com.google.protobuf.ByteString
          getSaltBytes() {
        Object ref = salt_;
        if (ref instanceof String) {
          com.google.protobuf.ByteString b = 
              com.google.protobuf.ByteString.copyFromUtf8((String) ref);
          salt_ = b;
          return b;
        } else {
          return (com.google.protobuf.ByteString) ref;
        }
      }
      /**
       * Null rejected; sets bit 0x20.
       */
      public Builder setSalt(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        onChanged();
        return this;
      }
      /**
       * Clears bit 0x20 and restores "".
       */
      public Builder clearSalt() {
        bitField0_ = (bitField0_ & ~0x00000020);
        salt_ = getDefaultInstance().getSalt();
        onChanged();
        return this;
      }
      /**
       * Stores salt bytes without validation.
       */
      public Builder setSaltBytes(
          com.google.protobuf.ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000020;
        salt_ = value;
        onChanged();
        return this;
      }

      // repeated .Nebula.Param otherInfo = 7;
      private java.util.List<AuthMessage.Param> otherInfo_ =
        java.util.Collections.emptyList();
      /**
       * Copies a shared list into a private ArrayList and sets bit 0x40 before the first change.
       */
      private void ensureOtherInfoIsMutable() {
        if (!((bitField0_ & 0x00000040) == 0x00000040)) {
          otherInfo_ = new java.util.ArrayList<AuthMessage.Param>(otherInfo_);
          bitField0_ |= 0x00000040;
         }
      }

      /**
       * Null in list mode; once created, otherInfo_ becomes null and all list access goes through
       * it.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder> otherInfoBuilder_;

      /**
       * Unmodifiable view in list mode, or the field builder's message list.
       */
      public java.util.List<AuthMessage.Param> getOtherInfoList() {
        if (otherInfoBuilder_ == null) {
          return java.util.Collections.unmodifiableList(otherInfo_);
        } else {
          return otherInfoBuilder_.getMessageList();
        }
      }
      /**
       * Count from whichever store is active.
       */
      public int getOtherInfoCount() {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.size();
        } else {
          return otherInfoBuilder_.getCount();
        }
      }
      /**
       * Entry from whichever store is active; an out-of-range index throws.
       */
      public AuthMessage.Param getOtherInfo(int index) {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.get(index);
        } else {
          return otherInfoBuilder_.getMessage(index);
        }
      }
      /**
       * Replaces an entry; the list path rejects null and copies a shared list first.
       */
      public Builder setOtherInfo(
          int index, AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.set(index, value);
          onChanged();
        } else {
          otherInfoBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * Stores a snapshot built from builderForValue, so its later changes are not reflected.
       */
      public Builder setOtherInfo(
          int index, AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.set(index, builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends one entry after ensuring the list is private.
       */
      public Builder addOtherInfo(AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.add(value);
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * Inserts at index; index equal to the count appends.
       */
      public Builder addOtherInfo(
          int index, AuthMessage.Param value) {
        if (otherInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureOtherInfoIsMutable();
          otherInfo_.add(index, value);
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * Appends a snapshot built from the given builder.
       */
      public Builder addOtherInfo(
          AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.add(builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * Inserts a snapshot built from the given builder at index.
       */
      public Builder addOtherInfo(
          int index, AuthMessage.Param.Builder builderForValue) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.add(index, builderForValue.build());
          onChanged();
        } else {
          otherInfoBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * Appends every element of values in order after making the list private.
       */
      public Builder addAllOtherInfo(
          Iterable<? extends AuthMessage.Param> values) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          com.google.protobuf.GeneratedMessage.Builder.addAll(
              values, otherInfo_);
          onChanged();
        } else {
          otherInfoBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * List mode restores the shared empty list; field-builder mode clears through the builder.
       */
      public Builder clearOtherInfo() {
        if (otherInfoBuilder_ == null) {
          otherInfo_ = java.util.Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000040);
          onChanged();
        } else {
          otherInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * Removes one entry; later entries shift down.
       */
      public Builder removeOtherInfo(int index) {
        if (otherInfoBuilder_ == null) {
          ensureOtherInfoIsMutable();
          otherInfo_.remove(index);
          onChanged();
        } else {
          otherInfoBuilder_.remove(index);
        }
        return this;
      }
      /**
       * Switches to field-builder mode and returns a live builder for the entry.
       */
      public AuthMessage.Param.Builder getOtherInfoBuilder(
          int index) {
        return getOtherInfoFieldBuilder().getBuilder(index);
      }
      /**
       * Stored message in list mode, possibly a live builder in field-builder mode.
       */
      public AuthMessage.ParamOrBuilder getOtherInfoOrBuilder(
          int index) {
        if (otherInfoBuilder_ == null) {
          return otherInfo_.get(index);  } else {
          return otherInfoBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * Field builder's own view, or an unmodifiable view of the list.
       */
      public java.util.List<? extends AuthMessage.ParamOrBuilder> 
           getOtherInfoOrBuilderList() {
        if (otherInfoBuilder_ != null) {
          return otherInfoBuilder_.getMessageOrBuilderList();
        } else {
          return java.util.Collections.unmodifiableList(otherInfo_);
        }
      }
      /**
       * Appends a default entry and returns its live builder.
       */
      public AuthMessage.Param.Builder addOtherInfoBuilder() {
        return getOtherInfoFieldBuilder().addBuilder(
            AuthMessage.Param.getDefaultInstance());
      }
      /**
       * Inserts a default entry at index and returns its live builder.
       */
      public AuthMessage.Param.Builder addOtherInfoBuilder(
          int index) {
        return getOtherInfoFieldBuilder().addBuilder(
            index, AuthMessage.Param.getDefaultInstance());
      }
      /**
       * Live builders for all entries; forces field-builder mode.
       */
      public java.util.List<AuthMessage.Param.Builder> 
           getOtherInfoBuilderList() {
        return getOtherInfoFieldBuilder().getBuilderList();
      }
      /**
       * Lazily moves the list into a RepeatedFieldBuilder, telling it via bit 0x40 whether the
       * list may be changed in place.
       */
      private com.google.protobuf.RepeatedFieldBuilder<
          AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder> 
          getOtherInfoFieldBuilder() {
        if (otherInfoBuilder_ == null) {
          otherInfoBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
              AuthMessage.Param, AuthMessage.Param.Builder, AuthMessage.ParamOrBuilder>(
                  otherInfo_,
                  ((bitField0_ & 0x00000040) == 0x00000040),
                  getParentForChildren(),
                  isClean());
          // The field builder now owns the entries; otherInfo_ stays null afterwards.
          otherInfo_ = null;
        }
        return otherInfoBuilder_;
      }

      // Rethrows a checked exception without declaring it.
      @SuppressWarnings("unchecked")
      private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
      }
    }

    static {
      // Default response with every field at its default and no presence bits set.
      defaultInstance = new AuthResponse(true);
      defaultInstance.initFields();
    }
  }

}
