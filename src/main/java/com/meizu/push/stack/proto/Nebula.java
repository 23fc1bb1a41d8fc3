/*
 * Defines a protocol-buffer message carrying a string msgid (field 1) and an optional bytes body
 * (field 2), together with its descriptor and a mutable builder. A static block builds the file
 * descriptor from serialized descriptor data and then fills in the message descriptor and the
 * reflection accessor table, which getDescriptor and internalGetFieldAccessorTable later return.
 * Incoming bytes pass through PARSER into the private stream constructor, while outgoing messages
 * are assembled with Builder, whose build rejects a message without msgid, and are written by
 * writeTo. Message and builder both track field presence in bitField0_ (bit 1 for msgid, bit 2 for
 * body) and hold msgid as either a String or a ByteString, converting it only when asked.
 */
package com.meizu.push.stack.proto;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;

/**
 * Holds the file-level descriptor state; the private constructor keeps it from being instantiated.
 */
public final class Nebula {
    /**
     * This field and the two below stay null until the assigner in the static block runs, so
     * anything reading them depends on this class being initialized first.
     */
    private static Descriptors.Descriptor internal_static_Nebula_NebulaMsg_descriptor;
    private static GeneratedMessage.FieldAccessorTable internal_static_Nebula_NebulaMsg_fieldAccessorTable;
    private static Descriptors.FileDescriptor descriptor;

    static {
        // Serialized descriptor data that the protobuf library parses into the file descriptor.
        String[] descriptorData = {
      "\n\014nebula.proto\022\006Nebula\"(\n\tNebulaMsg\022\r\n\005m" +
      "sgid\030\001 \002(\t\022\014\n\004body\030\002 \001(\014B$\n\032com.meizu.pu" +
      "sh.stack.protoB\006Nebula"
        };
        // Run by the library once the file descriptor is built; descriptor must be assigned before
        // the next line, because getDescriptor reads it back to find the first message type.
        Descriptors.FileDescriptor.InternalDescriptorAssigner assigner = new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
            @Override
            public ExtensionRegistry assignDescriptors(Descriptors.FileDescriptor fileDescriptor) {
                Nebula.descriptor = fileDescriptor;
                Nebula.internal_static_Nebula_NebulaMsg_descriptor = Nebula.getDescriptor().getMessageTypes().get(0);
                // The names are suffixes the reflection layer uses to find accessors such as
                // getMsgid, hasBody and setBody, so they must match the method names below.
                Nebula.internal_static_Nebula_NebulaMsg_fieldAccessorTable = new GeneratedMessage.FieldAccessorTable(Nebula.internal_static_Nebula_NebulaMsg_descriptor, new String[]{"Msgid", "Body"});
                // Returning null means no extension registry is needed for this file.
                return null;
            }
        };
        // The empty array means the descriptor depends on no other proto files.
        Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(descriptorData, new Descriptors.FileDescriptor[0], assigner);
    }

    private Nebula() {
    }

    /**
     * No extensions are declared, so there is nothing to register.
     */
    public static void registerAllExtensions(ExtensionRegistry extensionRegistry) {
    }

    public static Descriptors.FileDescriptor getDescriptor() {
        return descriptor;
    }

    /**
     * Read-only view shared by NebulaMsg and its Builder, so callers can query either one the same
     * way.
     */
    public interface NebulaMsgOrBuilder extends MessageOrBuilder {
        ByteString getBody();

        String getMsgid();

        ByteString getMsgidBytes();

        boolean hasBody();

        boolean hasMsgid();
    }

    public static final class NebulaMsg extends GeneratedMessage implements NebulaMsgOrBuilder {
        /**
         * Field numbers used on the wire; the parser's tags 10 and 18 are derived from them.
         */
        public static final int BODY_FIELD_NUMBER = 2;
        public static final int MSGID_FIELD_NUMBER = 1;
        /**
         * Every static parseFrom and parseDelimitedFrom overload delegates here; parsePartialFrom
         * itself does not check for msgid, but the AbstractParser parse methods reject a result
         * that fails isInitialized.
         */
        public static Parser<NebulaMsg> PARSER = new AbstractParser<NebulaMsg>() {
            @Override
            public NebulaMsg parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
                return new NebulaMsg(codedInputStream, extensionRegistryLite);
            }
        };
        private static final long serialVersionUID = 0;
        /**
         * Built with the noInit constructor; the static block below must call initFields, or its
         * fields would stay null.
         */
        private static final NebulaMsg defaultInstance = new NebulaMsg(true);
        private int bitField0_;
        private ByteString body_;
        /**
         * -1 means not yet computed, 0 means msgid is missing, and 1 means msgid is present.
         */
        private byte memoizedIsInitialized = -1;
        /**
         * -1 means not yet computed; the cached value holds because a built message's fields are
         * not reassigned.
         */
        private int memoizedSerializedSize = -1;
        /**
         * Holds either a String or a ByteString; the getters swap between the two forms and cache
         * the result.
         */
        private Object msgid_;
        private final UnknownFieldSet unknownFields;

        static {
            defaultInstance.initFields();
        }

        /**
         * Takes only the unknown fields from the builder; buildPartial assigns the field values
         * afterwards.
         */
        private NebulaMsg(GeneratedMessage.Builder<?> builder) {
            super(builder);
            this.unknownFields = builder.getUnknownFields();
        }

        /**
         * Used only for the default instance, and leaves msgid_ and body_ null until initFields
         * runs.
         */
        private NebulaMsg(boolean noInit) {
            this.unknownFields = UnknownFieldSet.getDefaultInstance();
        }

        // Reads fields until end of input or a tag that ends the message.
        private NebulaMsg(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            // Defaults are set first so that a field absent from the input reads as an empty
            // string or empty bytes rather than null.
            initFields();
            UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
            boolean done = false;
            try {
                while (!done) {
                    int tag = codedInputStream.readTag();
                    // readTag returns 0 at the end of input, which ends the loop normally.
                    if (tag == 0) {
                        done = true;
                    } else if (tag == 10) {
                        // Tag 10 is (1 << 3) | 2, meaning field 1 in length-delimited form; the
                        // raw bytes are kept, and UTF-8 decoding is left until getMsgid.
                        this.bitField0_ |= 1;
                        this.msgid_ = codedInputStream.readBytes();
                    } else if (tag == 18) {
                        // Tag 18 is (2 << 3) | 2, meaning field 2 in length-delimited form.
                        this.bitField0_ |= 2;
                        this.body_ = codedInputStream.readBytes();
                    } else if (!parseUnknownField(codedInputStream, unknownFields, extensionRegistryLite, tag)) {
                        // parseUnknownField keeps unrecognized fields for writeTo to emit again,
                        // and returns false on an end-group tag, which stops the loop.
                        done = true;
                    }
                }
            } catch (InvalidProtocolBufferException e) {
                // Attaching the partly read message lets Builder.mergeFrom keep whatever fields
                // were read before the error.
                throw e.setUnfinishedMessage(this);
            } catch (IOException e) {
                throw new InvalidProtocolBufferException(e.getMessage()).setUnfinishedMessage(this);
            } finally {
                // Runs even when parsing fails, because the unfinished message handed to callers
                // still needs its unknown fields assigned.
                this.unknownFields = unknownFields.build();
                makeExtensionsImmutable();
            }
        }

        public static NebulaMsg getDefaultInstance() {
            return defaultInstance;
        }

        public static final Descriptors.Descriptor getDescriptor() {
            return Nebula.internal_static_Nebula_NebulaMsg_descriptor;
        }

        public static Builder newBuilder() {
            return Builder.create();
        }

        /**
         * Copies the fields that are set on nebulaMsg into a fresh builder through mergeFrom.
         */
        public static Builder newBuilder(NebulaMsg nebulaMsg) {
            return newBuilder().mergeFrom(nebulaMsg);
        }

        /**
         * Reads a varint length prefix first, then parses exactly that many bytes as one message.
         */
        public static NebulaMsg parseDelimitedFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(inputStream);
        }

        public static NebulaMsg parseDelimitedFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseDelimitedFrom(inputStream, extensionRegistryLite);
        }

        public static NebulaMsg parseFrom(ByteString byteString) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString);
        }

        public static NebulaMsg parseFrom(ByteString byteString, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(byteString, extensionRegistryLite);
        }

        public static NebulaMsg parseFrom(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(codedInputStream);
        }

        public static NebulaMsg parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(codedInputStream, extensionRegistryLite);
        }

        public static NebulaMsg parseFrom(InputStream inputStream) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(inputStream);
        }

        public static NebulaMsg parseFrom(InputStream inputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(inputStream, extensionRegistryLite);
        }

        public static NebulaMsg parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static NebulaMsg parseFrom(byte[] data, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistryLite);
        }

        private void initFields() {
            this.msgid_ = "";
            this.body_ = ByteString.EMPTY;
        }

        @Override
        protected Builder newBuilderForType(GeneratedMessage.BuilderParent builderParent) {
            return new Builder(builderParent);
        }

        public Builder toBuilder() {
            return newBuilder(this);
        }

        public Parser<NebulaMsg> getParserForType() {
            return PARSER;
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public NebulaMsg getDefaultInstanceForType() {
            return defaultInstance;
        }

        public ByteString getBody() {
            return this.body_;
        }

        /**
         * Decodes stored bytes lazily, caching the String only when the bytes are valid UTF-8, so
         * getMsgidBytes can still return the exact original bytes when they are not.
         */
        public String getMsgid() {
            Object obj = this.msgid_;
            if (obj instanceof String) {
                return (String) obj;
            }
            ByteString byteString = (ByteString) obj;
            String s = byteString.toStringUtf8();
            if (byteString.isValidUtf8()) {
                this.msgid_ = s;
            }
            return s;
        }

        /**
         * Caches the UTF-8 encoding in place of the String; writeTo and getSerializedSize both
         * call this, so a msgid given as a String is encoded once.
         */
        public ByteString getMsgidBytes() {
            Object obj = this.msgid_;
            if (!(obj instanceof String)) {
                return (ByteString) obj;
            }
            ByteString b = ByteString.copyFromUtf8((String) obj);
            this.msgid_ = b;
            return b;
        }

        public boolean hasBody() {
            return (this.bitField0_ & 2) == 2;
        }

        public boolean hasMsgid() {
            return (this.bitField0_ & 1) == 1;
        }

        /**
         * Only msgid decides the result, since body is optional; the answer is memoized after the
         * first call.
         */
        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) {
                return true;
            }
            if (isInitialized == 0) {
                return false;
            }
            if (hasMsgid()) {
                this.memoizedIsInitialized = (byte) 1;
                return true;
            }
            this.memoizedIsInitialized = (byte) 0;
            return false;
        }

        public void writeTo(CodedOutputStream codedOutputStream) throws IOException {
            // Called for its side effect of filling memoizedSerializedSize before any bytes are
            // written.
            getSerializedSize();
            // Fields are written in field-number order and only when their presence bit is set,
            // followed by any unknown fields kept from parsing.
            if ((this.bitField0_ & 1) == 1) {
                codedOutputStream.writeBytes(1, getMsgidBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                codedOutputStream.writeBytes(2, this.body_);
            }
            getUnknownFields().writeTo(codedOutputStream);
        }

        /**
         * For example, with only msgid "abc" set, computeBytesSize gives one tag byte, one length
         * byte and three data bytes, so the result is 5 when there are no unknown fields.
         */
        public int getSerializedSize() {
            int memoizedSize = this.memoizedSerializedSize;
            if (memoizedSize != -1) {
                return memoizedSize;
            }
            int size = 0;
            if ((this.bitField0_ & 1) == 1) {
                size = 0 + CodedOutputStream.computeBytesSize(1, getMsgidBytes());
            }
            if ((this.bitField0_ & 2) == 2) {
                size += CodedOutputStream.computeBytesSize(2, this.body_);
            }
            int serializedSize = size + getUnknownFields().getSerializedSize();
            this.memoizedSerializedSize = serializedSize;
            return serializedSize;
        }

        protected Object writeReplace() throws java.io.ObjectStreamException {
            return super.writeReplace();
        }

        @Override
        protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            // The accessor table resolves its reflective accessors against the two classes on
            // first use.
            return Nebula.internal_static_Nebula_NebulaMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(NebulaMsg.class, Builder.class);
        }

        public final UnknownFieldSet getUnknownFields() {
            return this.unknownFields;
        }

        /**
         * Mutable counterpart of NebulaMsg with the same presence bits and String-or-ByteString
         * storage for msgid; buildPartial copies its state into a new message.
         */
        public static final class Builder extends GeneratedMessage.Builder<Builder> implements NebulaMsgOrBuilder {
            private int bitField0_;
            private ByteString body_;
            private Object msgid_;

            private Builder() {
                this.msgid_ = "";
                this.body_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private Builder(GeneratedMessage.BuilderParent builderParent) {
                super(builderParent);
                this.msgid_ = "";
                this.body_ = ByteString.EMPTY;
                maybeForceBuilderInitialization();
            }

            private static Builder create() {
                return new Builder();
            }

            public static final Descriptors.Descriptor getDescriptor() {
                return Nebula.internal_static_Nebula_NebulaMsg_descriptor;
            }

            private void maybeForceBuilderInitialization() {
                boolean alwaysUseFieldBuilders = NebulaMsg.alwaysUseFieldBuilders;
            }

            public Builder clear() {
                super.clear();
                this.msgid_ = "";
                // -2 is ~1 and -3 is ~2, so these masks clear the msgid and body presence bits in
                // turn.
                int i = this.bitField0_ & (-2);
                this.bitField0_ = i;
                this.body_ = ByteString.EMPTY;
                this.bitField0_ = i & (-3);
                return this;
            }

            public Builder clone() {
                // Goes through buildPartial, so cloning works even when msgid has not been set.
                return create().mergeFrom(buildPartial());
            }

            public Descriptors.Descriptor getDescriptorForType() {
                return Nebula.internal_static_Nebula_NebulaMsg_descriptor;
            }

            public NebulaMsg getDefaultInstanceForType() {
                return NebulaMsg.getDefaultInstance();
            }

            public NebulaMsg build() {
                NebulaMsg result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                // Thrown when msgid was never set, since isInitialized requires it.
                throw newUninitializedMessageException(result);
            }

            public NebulaMsg buildPartial() {
                NebulaMsg nebulaMsg = new NebulaMsg(this);
                int from_bitField0_ = this.bitField0_;
                // Presence bits are copied one at a time; for example, from_bitField0_ of 3 gives
                // 1 here, and the check below adds 2 to make 3.
                int to_bitField0_ = (from_bitField0_ & 1) != 1 ? 0 : 1;
                // Values are copied whatever their presence bits say; an unset field still holds
                // its default, so the message reads the same.
                nebulaMsg.msgid_ = this.msgid_;
                if ((from_bitField0_ & 2) == 2) {
                    to_bitField0_ |= 2;
                }
                nebulaMsg.body_ = this.body_;
                nebulaMsg.bitField0_ = to_bitField0_;
                onBuilt();
                return nebulaMsg;
            }

            public Builder mergeFrom(Message message) {
                if (message instanceof NebulaMsg) {
                    return mergeFrom((NebulaMsg) message);
                }
                // Any other message type goes through the superclass's descriptor-driven merge.
                super.mergeFrom(message);
                return this;
            }

            public Builder mergeFrom(NebulaMsg nebulaMsg) {
                // Merging the default instance would change nothing, so it returns early.
                if (nebulaMsg == NebulaMsg.getDefaultInstance()) {
                    return this;
                }
                if (nebulaMsg.hasMsgid()) {
                    this.bitField0_ |= 1;
                    // Copies the raw field so its String or ByteString form is kept; fields set on
                    // nebulaMsg overwrite this builder's, and unset ones leave it unchanged.
                    this.msgid_ = nebulaMsg.msgid_;
                    onChanged();
                }
                if (nebulaMsg.hasBody()) {
                    setBody(nebulaMsg.getBody());
                }
                mergeUnknownFields(nebulaMsg.getUnknownFields());
                return this;
            }

            public final boolean isInitialized() {
                return hasMsgid();
            }

            public Builder mergeFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
                NebulaMsg nebulaMsg = null;
                try {
                    nebulaMsg = NebulaMsg.PARSER.parsePartialFrom(codedInputStream, extensionRegistryLite);
                } catch (InvalidProtocolBufferException e) {
                    // The partly parsed message is taken from the exception so the finally block
                    // can merge it before the error reaches the caller.
                    nebulaMsg = (NebulaMsg) e.getUnfinishedMessage();
                    throw e;
                } finally {
                    if (nebulaMsg != null) {
                        mergeFrom(nebulaMsg);
                    }
                }
                return this;
            }

            public ByteString getBody() {
                return this.body_;
            }

            public String getMsgid() {
                Object obj = this.msgid_;
                if (obj instanceof String) {
                    return (String) obj;
                }
                // Unlike the message getter, this caches the decoded String even when the bytes
                // are not valid UTF-8.
                String s = ((ByteString) obj).toStringUtf8();
                this.msgid_ = s;
                return s;
            }

            public ByteString getMsgidBytes() {
                Object obj = this.msgid_;
                if (!(obj instanceof String)) {
                    return (ByteString) obj;
                }
                ByteString b = ByteString.copyFromUtf8((String) obj);
                this.msgid_ = b;
                return b;
            }

            public boolean hasBody() {
                return (this.bitField0_ & 2) == 2;
            }

            public boolean hasMsgid() {
                return (this.bitField0_ & 1) == 1;
            }

            @Override
            protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
                return Nebula.internal_static_Nebula_NebulaMsg_fieldAccessorTable.ensureFieldAccessorsInitialized(NebulaMsg.class, Builder.class);
            }

            public Builder clearBody() {
                this.bitField0_ &= -3;
                // Resets to the default instance's value, which initFields set to empty bytes.
                this.body_ = NebulaMsg.getDefaultInstance().getBody();
                onChanged();
                return this;
            }

            public Builder clearMsgid() {
                this.bitField0_ &= -2;
                this.msgid_ = NebulaMsg.getDefaultInstance().getMsgid();
                onChanged();
                return this;
            }

            public Builder setBody(ByteString byteString) {
                // Null is rejected here, so body_ is never null once set through this method.
                if (byteString == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 2;
                this.body_ = byteString;
                onChanged();
                return this;
            }

            public Builder setMsgid(String str) {
                if (str == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.msgid_ = str;
                onChanged();
                return this;
            }

            /**
             * Stores the bytes without checking them; they are decoded only when getMsgid is
             * called.
             */
            public Builder setMsgidBytes(ByteString byteString) {
                if (byteString == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.msgid_ = byteString;
                onChanged();
                return this;
            }
        }
    }
}
