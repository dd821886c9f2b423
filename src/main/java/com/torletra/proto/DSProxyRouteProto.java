package com.torletra.proto;

import com.torletra.proto.DSCommandIDProto.CMDID;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Descriptors.Descriptor;
import com.google.protobuf.Descriptors.FieldDescriptor;
import com.google.protobuf.Descriptors.FileDescriptor;
import com.google.protobuf.Descriptors.OneofDescriptor;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.GeneratedMessageV3.FieldAccessorTable;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class DSProxyRouteProto {
    private DSProxyRouteProto() {
    }

    public static void registerAllExtensions(ExtensionRegistry registry) {
        registerAllExtensions((ExtensionRegistryLite) registry);
    }

    public static void registerAllExtensions(ExtensionRegistryLite registry) {
    }

    public static final class GameLiveLoginProxySignalSuccess extends GeneratedMessageV3 implements GameLiveLoginProxySignalSuccessOrBuilder {
        private static final long serialVersionUID = 0;
        public static final int CMDID_FIELD_NUMBER = 1;
        private int bitField0_;
        private int cmdID_ = 0;
        public static final int ERRCODE_FIELD_NUMBER = 2;
        private int errcode_ = 0;
        public static final int ERRMSG_FIELD_NUMBER = 3;
        private volatile Object errmsg_ = "";
        private byte memoizedIsInitialized = -1;

        public boolean hasCmdID() {
            return (this.bitField0_ & 1) != 0;
        }

        public DSCommandIDProto.CMDID getCmdID() {
            DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
            return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
        }

        public int getCmdIDValue() {
            return this.cmdID_;
        }

        public boolean hasErrcode() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getErrcode() {
            return this.errcode_;
        }

        public boolean hasErrmsg() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getErrmsg() {
            ByteString bs;
            Object ref = this.errmsg_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.errmsg_ = s;
            return s;
        }

        public ByteString getErrmsgBytes() {
            Object ref = this.errmsg_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.errmsg_ = b;
            return b;
        }

        private GameLiveLoginProxySignalSuccess(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;
        }

        private GameLiveLoginProxySignalSuccess() {
            this.memoizedIsInitialized = -1;
            this.cmdID_ = 0;
            this.errcode_ = 0;
            this.errmsg_ = "";
        }

        public Object newInstance(UnusedPrivateParameter unused) {
            return new GameLiveLoginProxySignalSuccess();
        }

        public static final Descriptor getDescriptor() {
            return DSProxyRouteProto.getGameLiveLoginProxySignalSuccessDescriptor();
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return DSProxyRouteProto.getGameLiveLoginProxySignalSuccessFieldAccessorTable().ensureFieldAccessorsInitialized(GameLiveLoginProxySignalSuccess.class, Builder.class);
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeEnum(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.errcode_);
            }
            if ((this.bitField0_ & 4) != 0) {
                GeneratedMessageV3.writeString(output, 3, this.errmsg_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.errcode_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += GeneratedMessageV3.computeStringSize(3, this.errmsg_);
            }
            int size2 = size + getUnknownFields().getSerializedSize();
            this.memoizedSize = size2;
            return size2;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GameLiveLoginProxySignalSuccess)) {
                return super.equals(obj);
            }
            boolean result;
            GameLiveLoginProxySignalSuccess other = (GameLiveLoginProxySignalSuccess) obj;
            result = true;
            if (hasCmdID() != other.hasCmdID()) {
                return false;
            }
            if (hasCmdID()) {
                if (this.cmdID_ != other.cmdID_) {
                    return false;
                }
            }
            if (hasErrcode() != other.hasErrcode()) {
                return false;
            }
            if (hasErrcode()) {
                if (getErrcode() != other.getErrcode()) {
                    return false;
                }
            }
            if (hasErrmsg() != other.hasErrmsg()) {
                return false;
            }
            if (hasErrmsg()) {
                if (!getErrmsg().equals(other.getErrmsg())) {
                    return false;
                }
            }
            if (result && getUnknownFields().equals(other.getUnknownFields())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (hasCmdID()) {
                hash = (((hash * 37) + 1) * 53) + this.cmdID_;
            }
            if (hasErrcode()) {
                hash = (((hash * 37) + 2) * 53) + getErrcode();
            }
            if (hasErrmsg()) {
                hash = (((hash * 37) + 3) * 53) + getErrmsg().hashCode();
            }
            hash = (hash * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignalSuccess) PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(InputStream input) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseWithIOException(PARSER, (InputStream) input, extensionRegistry);
        }

        public static GameLiveLoginProxySignalSuccess parseDelimitedFrom(InputStream input) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignalSuccess parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(CodedInputStream input) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignalSuccess parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (GameLiveLoginProxySignalSuccess) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GameLiveLoginProxySignalSuccess prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static GameLiveLoginProxySignalSuccess getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GameLiveLoginProxySignalSuccess> parser() {
            return PARSER;
        }

        public Parser<GameLiveLoginProxySignalSuccess> getParserForType() {
            return PARSER;
        }

        public GameLiveLoginProxySignalSuccess getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final GameLiveLoginProxySignalSuccess DEFAULT_INSTANCE = new GameLiveLoginProxySignalSuccess();
        private static final Parser<GameLiveLoginProxySignalSuccess> PARSER = new AbstractParser<GameLiveLoginProxySignalSuccess>() {
            @Override
            public GameLiveLoginProxySignalSuccess parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = GameLiveLoginProxySignalSuccess.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GameLiveLoginProxySignalSuccessOrBuilder {
            private int bitField0_;
            private int cmdID_ = 0;
            private int errcode_;
            private Object errmsg_ = "";

            public static final Descriptor getDescriptor() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalSuccessDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalSuccessFieldAccessorTable().ensureFieldAccessorsInitialized(GameLiveLoginProxySignalSuccess.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.cmdID_ = 0;
                this.errcode_ = 0;
                this.errmsg_ = "";
                return this;
            }

            public Descriptor getDescriptorForType() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalSuccessDescriptor();
            }

            public GameLiveLoginProxySignalSuccess getDefaultInstanceForType() {
                return GameLiveLoginProxySignalSuccess.getDefaultInstance();
            }

            public GameLiveLoginProxySignalSuccess build() {
                GameLiveLoginProxySignalSuccess result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public GameLiveLoginProxySignalSuccess buildPartial() {
                GameLiveLoginProxySignalSuccess result = new GameLiveLoginProxySignalSuccess(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(GameLiveLoginProxySignalSuccess result) {
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    result.cmdID_ = this.cmdID_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.errcode_ = this.errcode_;
                    to_bitField0_ |= 2;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.errmsg_ = this.errmsg_;
                    to_bitField0_ |= 4;
                }

                result.bitField0_ |= to_bitField0_;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof GameLiveLoginProxySignalSuccess) {
                    return mergeFrom((GameLiveLoginProxySignalSuccess) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(GameLiveLoginProxySignalSuccess other) {
                if (other == GameLiveLoginProxySignalSuccess.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCmdID()) {
                    setCmdIDValue(other.getCmdIDValue());
                }
                if (other.hasErrcode()) {
                    setErrcode(other.getErrcode());
                }
                if (other.hasErrmsg()) {
                    this.errmsg_ = other.errmsg_;
                    this.bitField0_ |= 4;
                    onChanged();
                }

                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.cmdID_ = input.readEnum();
                                this.bitField0_ |= 1;
                            } else if (tag == 16) {
                                this.errcode_ = input.readInt32();
                                this.bitField0_ |= 2;
                            } else if (tag != 26) {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.errmsg_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 4;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;

            }

            public boolean hasCmdID() {
                return (this.bitField0_ & 1) != 0;
            }

            public DSCommandIDProto.CMDID getCmdID() {
                DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
                return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
            }

            public Builder setCmdID(DSCommandIDProto.CMDID value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.cmdID_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearCmdID() {
                this.bitField0_ &= -2;
                this.cmdID_ = 0;
                onChanged();
                return this;
            }

            public int getCmdIDValue() {
                return this.cmdID_;
            }

            public Builder setCmdIDValue(int value) {
                this.cmdID_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public boolean hasErrcode() {
                return (this.bitField0_ & 2) != 0;
            }

            public int getErrcode() {
                return this.errcode_;
            }

            public Builder setErrcode(int value) {
                this.errcode_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearErrcode() {
                this.bitField0_ &= -3;
                this.errcode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasErrmsg() {
                return (this.bitField0_ & 4) != 0;

            }

            public String getErrmsg() {
                Object ref = this.errmsg_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.errmsg_ = s;
                return s;
            }


            public ByteString getErrmsgBytes() {
                Object ref = this.errmsg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.errmsg_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setErrmsg(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.errmsg_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            public Builder clearErrmsg() {
                this.errmsg_ = GameLiveLoginProxySignalSuccess.getDefaultInstance().getErrmsg();
                this.bitField0_ &= -5;
                onChanged();
                return this;
            }

            public Builder setErrmsgBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.errmsg_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }
        }
    }

    public interface GameLiveLoginProxySignalSuccessOrBuilder extends MessageOrBuilder {
        boolean hasCmdID();

        DSCommandIDProto.CMDID getCmdID();

        int getCmdIDValue();

        boolean hasErrcode();

        int getErrcode();

        boolean hasErrmsg();

        String getErrmsg();

        ByteString getErrmsgBytes();
    }

    public static final class GameLiveLoginProxySignal extends GeneratedMessageV3 implements GameLiveLoginProxySignalOrBuilder {
        public static final int CMDID_FIELD_NUMBER = 1;
        public static final int CLIENTTYPE_FIELD_NUMBER = 4;
        public static final int ROOMID_FIELD_NUMBER = 2;
        public static final int UID_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0L;
        private static final GameLiveLoginProxySignal DEFAULT_INSTANCE = new GameLiveLoginProxySignal();
        private static final Parser<GameLiveLoginProxySignal> PARSER = new AbstractParser<GameLiveLoginProxySignal>() {
            @Override
            public GameLiveLoginProxySignal parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = GameLiveLoginProxySignal.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException e) {
                    throw e.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException e2) {
                    throw e2.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException e3) {
                    throw new InvalidProtocolBufferException(e3).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
        private int bitField0_;
        private int cmdID_ = 0;
        private volatile Object clientType_ = "";
        private volatile Object roomId_ = "";
        private long uid_ = 0L;
        private byte memoizedIsInitialized = -1;

        private GameLiveLoginProxySignal(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
        }

        private GameLiveLoginProxySignal() {
            this.cmdID_ = 0;
            this.roomId_ = "";
            this.clientType_ = "";
        }

        public Object newInstance(UnusedPrivateParameter unused) {
            return new GameLiveLoginProxySignal();
        }

        public static final Descriptor getDescriptor() {
            return DSProxyRouteProto.getGameLiveLoginProxySignalDescriptor();
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return DSProxyRouteProto.getGameLiveLoginProxySignalFieldAccessorTable().ensureFieldAccessorsInitialized(GameLiveLoginProxySignal.class, Builder.class);
        }

        public boolean hasCmdID() {
            return (this.bitField0_ & 1) != 0;
        }

        public DSCommandIDProto.CMDID getCmdID() {
            DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
            return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
        }

        public int getCmdIDValue() {
            return this.cmdID_;
        }

        public boolean hasRoomId() {
            return (this.bitField0_ & 2) != 0;
        }

        public String getRoomId() {
            ByteString bs;
            Object ref = this.roomId_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.roomId_ = s;
            return s;
        }

        public ByteString getRoomIdBytes() {
            Object ref = this.roomId_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.roomId_ = b;
            return b;
        }

        public boolean hasUid() {
            return (this.bitField0_ & 4) != 0;
        }

        public long getUid() {
            return this.uid_;
        }

        public boolean hasClientType() {
            return (this.bitField0_ & 8) != 0;
        }

        public String getClientType() {
            ByteString bs;
            Object ref = this.clientType_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.clientType_ = s;
            return s;
        }

        public ByteString getClientTypeBytes() {
            Object ref = this.clientType_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.clientType_ = b;
            return b;
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeEnum(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                GeneratedMessageV3.writeString(output, 2, this.roomId_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeInt64(3, this.uid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                GeneratedMessageV3.writeString(output, 4, this.clientType_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += GeneratedMessageV3.computeStringSize(2, this.roomId_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputStream.computeInt64Size(3, this.uid_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += GeneratedMessageV3.computeStringSize(4, this.clientType_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof GameLiveLoginProxySignal)) {
                return super.equals(obj);
            }
            GameLiveLoginProxySignal other = (GameLiveLoginProxySignal) obj;
            if (hasCmdID() != other.hasCmdID()) {
                return false;
            }
            if (hasCmdID()) {
                if (this.cmdID_ != other.cmdID_) {
                    return false;
                }
            }
            if (hasRoomId() != other.hasRoomId()) {
                return false;
            }
            if (hasRoomId()) {
                if (!getRoomId().equals(other.getRoomId())) {
                    return false;
                }
            }
            if (hasUid() != other.hasUid()) {
                return false;
            }
            if (hasUid()) {
                if (getUid() != other.getUid()) {
                    return false;
                }
            }
            if (hasClientType() != other.hasClientType()) {
                return false;
            }
            if (hasClientType()) {
                if (!getClientType().equals(other.getClientType())) {
                    return false;
                }
            }
            if (getUnknownFields().equals(other.getUnknownFields())) {
                return true;
            }
            return false;
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (hasCmdID()) {
                hash = (((hash * 37) + 1) * 53) + this.cmdID_;
            }
            if (hasRoomId()) {
                hash = (((hash * 37) + 2) * 53) + getRoomId().hashCode();
            }
            if (hasUid()) {
                hash = (((hash * 37) + 3) * 53) + Internal.hashLong(getUid());
            }
            if (hasClientType()) {
                hash = (((hash * 37) + 4) * 53) + getClientType().hashCode();
            }
            hash = (hash * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static GameLiveLoginProxySignal parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (GameLiveLoginProxySignal) PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignal parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignal parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignal parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignal parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data);
        }

        public static GameLiveLoginProxySignal parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return PARSER.parseFrom(data, extensionRegistry);
        }

        public static GameLiveLoginProxySignal parseFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignal parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public static GameLiveLoginProxySignal parseDelimitedFrom(InputStream input) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignal parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static GameLiveLoginProxySignal parseFrom(CodedInputStream input) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static GameLiveLoginProxySignal parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(GameLiveLoginProxySignal prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static GameLiveLoginProxySignal getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<GameLiveLoginProxySignal> parser() {
            return PARSER;
        }

        @Override
        public Parser<GameLiveLoginProxySignal> getParserForType() {
            return PARSER;
        }

        @Override
        public GameLiveLoginProxySignal getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements GameLiveLoginProxySignalOrBuilder {
            private int bitField0_;
            private int cmdID_ = 0;
            private Object clientType_ = "";
            private Object roomId_ = "";
            private long uid_;

            private void buildPartial0(GameLiveLoginProxySignal result) {
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    result.cmdID_ = this.cmdID_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.roomId_ = this.roomId_;
                    to_bitField0_ |= 2;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.uid_ = this.uid_;
                    to_bitField0_ |= 4;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.clientType_ = this.clientType_;
                    to_bitField0_ |= 8;
                }

                result.bitField0_ |= to_bitField0_;
            }

            public static final Descriptor getDescriptor() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalFieldAccessorTable().ensureFieldAccessorsInitialized(GameLiveLoginProxySignal.class, Builder.class);
            }

            private Builder() {
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.cmdID_ = 0;
                this.roomId_ = "";
                this.uid_ = 0L;
                this.clientType_ = "";
                return this;
            }

            public Descriptor getDescriptorForType() {
                return DSProxyRouteProto.getGameLiveLoginProxySignalDescriptor();
            }

            public GameLiveLoginProxySignal getDefaultInstanceForType() {
                return GameLiveLoginProxySignal.getDefaultInstance();
            }

            public GameLiveLoginProxySignal build() {
                GameLiveLoginProxySignal result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public GameLiveLoginProxySignal buildPartial() {
                GameLiveLoginProxySignal result = new GameLiveLoginProxySignal(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof GameLiveLoginProxySignal) {
                    return mergeFrom((GameLiveLoginProxySignal) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(GameLiveLoginProxySignal other) {
                if (other == GameLiveLoginProxySignal.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCmdID()) {
                    setCmdIDValue(other.getCmdIDValue());
                }
                if (other.hasRoomId()) {
                    this.roomId_ = other.roomId_;
                    this.bitField0_ |= 2;
                    onChanged();
                }
                if (other.hasUid()) {
                    setUid(other.getUid());
                }
                if (other.hasClientType()) {
                    this.clientType_ = other.clientType_;
                    this.bitField0_ |= 8;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            if (tag == 0) {
                                done = true;
                            } else if (tag == 8) {
                                this.cmdID_ = input.readEnum();
                                this.bitField0_ |= 1;
                            } else if (tag == 18) {
                                this.roomId_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 2;
                            } else if (tag == 24) {
                                this.uid_ = input.readInt64();
                                this.bitField0_ |= 4;
                            } else if (tag != 34) {
                                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                                    done = true;
                                }
                            } else {
                                this.clientType_ = input.readStringRequireUtf8();
                                this.bitField0_ |= 8;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;

            }

            public boolean hasCmdID() {
                return (this.bitField0_ & 1) != 0;
            }

            public CMDID getCmdID() {
                CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
                return result == null ? CMDID.UNRECOGNIZED : result;
            }

            public Builder setCmdID(CMDID value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.cmdID_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearCmdID() {
                this.bitField0_ &= -2;
                this.cmdID_ = 0;
                onChanged();
                return this;
            }

            public int getCmdIDValue() {
                return this.cmdID_;
            }

            public Builder setCmdIDValue(int value) {
                this.cmdID_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public boolean hasRoomId() {
                return (this.bitField0_ & 2) != 0;
            }

            public String getRoomId() {
                Object ref = this.roomId_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.roomId_ = s;
                return s;

            }

            public ByteString getRoomIdBytes() {
                Object ref = this.roomId_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.roomId_ = b;
                    return b;
                }
                return (ByteString) ref;

            }

            public Builder setRoomId(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.roomId_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearRoomId() {
                this.roomId_ = GameLiveLoginProxySignal.getDefaultInstance().getRoomId();
                this.bitField0_ &= -3;
                onChanged();
                return this;
            }

            public Builder setRoomIdBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.roomId_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public boolean hasUid() {
                return (this.bitField0_ & 4) != 0;
            }

            public long getUid() {
                return this.uid_;
            }

            public Builder setUid(long value) {
                this.uid_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            public Builder clearUid() {
                this.bitField0_ &= -5;
                this.uid_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasClientType() {
                return (this.bitField0_ & 8) != 0;
            }

            public String getClientType() {
                Object ref = this.clientType_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                String s = ((ByteString) ref).toStringUtf8();
                this.clientType_ = s;
                return s;
            }

            public ByteString getClientTypeBytes() {
                Object ref = this.clientType_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.clientType_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setClientType(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.clientType_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }

            public Builder clearClientType() {
                this.clientType_ = GameLiveLoginProxySignal.getDefaultInstance().getClientType();
                this.bitField0_ &= -9;
                onChanged();
                return this;
            }

            public Builder setClientTypeBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.clientType_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }
        }

    }

    public interface GameLiveLoginProxySignalOrBuilder extends MessageOrBuilder {
        boolean hasCmdID();

        DSCommandIDProto.CMDID getCmdID();

        int getCmdIDValue();

        boolean hasRoomId();

        String getRoomId();

        ByteString getRoomIdBytes();

        boolean hasUid();

        long getUid();

        boolean hasClientType();

        String getClientType();

        ByteString getClientTypeBytes();
    }

    public static final class ProxyRouteData extends GeneratedMessageV3 implements ProxyRouteDataOrBuilder {
        public static final int BODY_FIELD_NUMBER = 6;
        public static final int CLIENT_TIMESTAMP_FIELD_NUMBER = 3;
        public static final int CMDID_FIELD_NUMBER = 1;
        public static final int CLOUD_SERVICE_TIMESTAMP_FIELD_NUMBER = 5;
        public static final int EXTRA_FIELD_NUMBER = 7;
        public static final int EXTRA_STR_FIELD_NUMBER = 8;
        public static final int PLATFORM_FIELD_NUMBER = 10;
        public static final int PROXY_SIGNAL_TIMESTAMP_FIELD_NUMBER = 4;
        public static final int REQUEST_ID_FIELD_NUMBER = 2;
        public static final int VERSION_FIELD_NUMBER = 9;
        private static final long serialVersionUID = 0;
        private ByteString body_;
        private int bitField0_;
        private long extra_;
        private volatile Object extraStr_;
        private volatile Object version_;
        private volatile Object platform_;
        private long clientTimestamp_;
        private int cmdID_;
        private long proxySignalTimestamp_;
        private long cloudServiceTimestamp_;
        private int requestId_;
        private byte memoizedIsInitialized;
        private static final Parser<ProxyRouteData> PARSER = new AbstractParser<ProxyRouteData>() {
            @Override
            public ProxyRouteData parsePartialFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
                Builder builder = ProxyRouteData.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException insuffException) {
                    throw insuffException.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException insuffException) {
                    throw insuffException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException suffException) {
                    throw (new InvalidProtocolBufferException(suffException)).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };


        public static final Descriptor getDescriptor() {
            return DSProxyRouteProto.getProxyRouteDataDescriptor();
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return DSProxyRouteProto.getProxyRouteDataFieldAccessorTable().ensureFieldAccessorsInitialized(ProxyRouteData.class, Builder.class);
        }

        private ProxyRouteData(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.body_ = ByteString.EMPTY;
            this.extra_ = 0L;
            this.extraStr_ = "";
            this.version_ = "";
            this.platform_ = "";
            this.memoizedIsInitialized = -1;
        }

        private ProxyRouteData() {
            this.body_ = ByteString.EMPTY;
            this.extra_ = 0L;
            this.extraStr_ = "";
            this.version_ = "";
            this.platform_ = "";

            this.memoizedIsInitialized = -1;
            this.cmdID_ = 0;
            this.body_ = ByteString.EMPTY;
            this.extraStr_ = "";
            this.version_ = "";
            this.platform_ = "";
        }

        public Object newInstance(UnusedPrivateParameter unused) {
            return new ProxyRouteData();
        }

        public final boolean isInitialized() {
            byte b = this.memoizedIsInitialized;
            if (b == (byte) 1) {
                return true;
            }
            if (b == (byte) 0) {
                return false;
            }
            this.memoizedIsInitialized = (byte) 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0) {
                output.writeEnum(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                output.writeInt32(2, this.requestId_);
            }
            if ((this.bitField0_ & 4) != 0) {
                output.writeInt64(3, this.clientTimestamp_);
            }
            if ((this.bitField0_ & 8) != 0) {
                output.writeInt64(4, this.proxySignalTimestamp_);
            }
            if ((this.bitField0_ & 16) != 0) {
                output.writeInt64(5, this.cloudServiceTimestamp_);
            }
            if ((this.bitField0_ & 32) != 0) {
                output.writeBytes(6, this.body_);
            }
            if ((this.bitField0_ & 64) != 0) {
                output.writeInt64(7, this.extra_);
            }
            if ((this.bitField0_ & 128) != 0) {
                GeneratedMessageV3.writeString(output, 8, this.extraStr_);
            }
            if ((this.bitField0_ & 256) != 0) {
                GeneratedMessageV3.writeString(output, 9, this.version_);
            }
            if ((this.bitField0_ & 512) != 0) {
                GeneratedMessageV3.writeString(output, 10, this.platform_);
            }
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) {
                return size;
            }
            size = 0;
            if ((this.bitField0_ & 1) != 0) {
                size = 0 + CodedOutputStream.computeEnumSize(1, this.cmdID_);
            }
            if ((this.bitField0_ & 2) != 0) {
                size += CodedOutputStream.computeInt32Size(2, this.requestId_);
            }
            if ((this.bitField0_ & 4) != 0) {
                size += CodedOutputStream.computeInt64Size(3, this.clientTimestamp_);
            }
            if ((this.bitField0_ & 8) != 0) {
                size += CodedOutputStream.computeInt64Size(4, this.proxySignalTimestamp_);
            }
            if ((this.bitField0_ & 16) != 0) {
                size += CodedOutputStream.computeInt64Size(5, this.cloudServiceTimestamp_);
            }
            if ((this.bitField0_ & 32) != 0) {
                size += CodedOutputStream.computeBytesSize(6, this.body_);
            }
            if ((this.bitField0_ & 64) != 0) {
                size += CodedOutputStream.computeInt64Size(7, this.extra_);
            }
            if ((this.bitField0_ & 128) != 0) {
                size += GeneratedMessageV3.computeStringSize(8, this.extraStr_);
            }
            if ((this.bitField0_ & 256) != 0) {
                size += GeneratedMessageV3.computeStringSize(9, this.version_);
            }
            if ((this.bitField0_ & 512) != 0) {
                size += GeneratedMessageV3.computeStringSize(10, this.platform_);
            }
            size += getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            }
            if (!(obj instanceof ProxyRouteData)) {
                return super.equals(obj);
            }
            boolean result = true;
            ProxyRouteData other = (ProxyRouteData) obj;
            if (hasCmdID() != other.hasCmdID()) {
                return false;
            }
            if (hasCmdID()) {
                if (this.cmdID_ != other.cmdID_) {
                    return false;
                }
            }
            if (hasRequestId() != other.hasRequestId()) {
                return false;
            }
            if (hasRequestId()) {
                if (getRequestId() != other.getRequestId()) {
                    return false;
                }
            }
            if (hasClientTimestamp() != other.hasClientTimestamp()) {
                return false;
            }
            if (hasClientTimestamp()) {
                if (getClientTimestamp() != other.getClientTimestamp()) {
                    return false;
                }
            }

            if (hasProxySignalTimestamp() != other.hasProxySignalTimestamp()) {
                return false;
            }
            if (hasProxySignalTimestamp()) {
                result = result && getProxySignalTimestamp() == other.getProxySignalTimestamp();
            }


            if (hasCloudServiceTimestamp() != other.hasCloudServiceTimestamp()) {
                return false;
            }
            if (hasCloudServiceTimestamp()) {
                result = result && getCloudServiceTimestamp() == other.getCloudServiceTimestamp();
            }


            if (hasBody() != other.hasBody()) {
                return false;
            }
            if (hasBody()) {
                result = result && getBody().equals(other.getBody());
            }

            if (hasExtra() != other.hasExtra()) {
                return false;
            }
            if (hasExtra()) {
                result = result && getExtra() == other.getExtra();
            }


            if (hasExtraStr() != other.hasExtraStr()) {
                return false;
            }
            if (hasExtraStr()) {
                result = result && getExtraStr().equals(other.getExtraStr());
            }


            if (hasVersion() != other.hasVersion()) {
                return false;
            }
            if (hasVersion()) {
                result = result && getVersion().equals(other.getVersion());
            }


            if (hasPlatform() != other.hasPlatform()) {
                return false;
            }
            if (hasPlatform()) {
                result = result && getPlatform().equals(other.getPlatform());
            }


            return result && getUnknownFields().equals(other.getUnknownFields());
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0) {
                return this.memoizedHashCode;
            }
            int hash = 779 + getDescriptor().hashCode();
            if (hasCmdID()) {
                hash = (((hash * 37) + 1) * 53) + this.cmdID_;
            }
            if (hasRequestId()) {
                hash = (((hash * 37) + 2) * 53) + getRequestId();
            }
            if (hasClientTimestamp()) {
                hash = (((hash * 37) + 3) * 53) + Internal.hashLong(getClientTimestamp());
            }
            if (hasProxySignalTimestamp()) {
                hash = (((hash * 37) + 4) * 53) + Internal.hashLong(getProxySignalTimestamp());
            }

            if (hasCloudServiceTimestamp()) {
                hash = (((hash * 37) + 5) * 53) + Internal.hashLong(getCloudServiceTimestamp());
            }

            if (hasBody()) {
                hash = (((hash * 37) + 6) * 53) + getBody().hashCode();
            }

            if (hasExtra()) {
                hash = (((hash * 37) + 7) * 53) + Internal.hashLong(getExtra());
            }

            if (hasExtraStr()) {
                hash = (((hash * 37) + 8) * 53) + getExtraStr().hashCode();
            }

            if (hasVersion()) {
                hash = (((hash * 37) + 9) * 53) + getVersion().hashCode();
            }
            if (hasPlatform()) {
                hash = (((hash * 37) + 10) * 53) + getPlatform().hashCode();
            }


            hash = (hash * 29) + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }


        public static ProxyRouteData parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data);
        }

        public static ProxyRouteData parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyRouteData parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data);
        }

        public static ProxyRouteData parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyRouteData parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data);
        }

        public static ProxyRouteData parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyRouteData) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyRouteData parseFrom(InputStream input) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProxyRouteData parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseWithIOException(PARSER, (InputStream) input, extensionRegistry);
        }

        public static ProxyRouteData parseDelimitedFrom(InputStream input) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProxyRouteData parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProxyRouteData parseFrom(CodedInputStream input) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProxyRouteData parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyRouteData) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProxyRouteData prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            if (this == DEFAULT_INSTANCE) {
                return new Builder();
            }
            return new Builder().mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ProxyRouteData getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProxyRouteData> parser() {
            return PARSER;
        }

        public Parser<ProxyRouteData> getParserForType() {
            return PARSER;
        }

        public ProxyRouteData getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        private static final ProxyRouteData DEFAULT_INSTANCE = new ProxyRouteData();

        public boolean hasCmdID() {
            return (this.bitField0_ & 1) != 0;
        }

        public DSCommandIDProto.CMDID getCmdID() {
            DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
            return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
        }

        public int getCmdIDValue() {
            return this.cmdID_;
        }

        public boolean hasRequestId() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getRequestId() {
            return this.requestId_;
        }

        public boolean hasClientTimestamp() {
            return (this.bitField0_ & 4) != 0;
        }

        public long getClientTimestamp() {
            return this.clientTimestamp_;
        }

        public boolean hasProxySignalTimestamp() {
            return (this.bitField0_ & 8) != 0;
        }

        public long getProxySignalTimestamp() {
            return this.proxySignalTimestamp_;
        }

        public boolean hasCloudServiceTimestamp() {
            return (this.bitField0_ & 16) != 0;
        }

        public long getCloudServiceTimestamp() {
            return this.cloudServiceTimestamp_;
        }

        public boolean hasBody() {
            return (this.bitField0_ & 32) != 0;
        }

        public ByteString getBody() {
            return this.body_;
        }

        public boolean hasExtra() {
            return (this.bitField0_ & 64) != 0;
        }

        public long getExtra() {
            return this.extra_;
        }

        public boolean hasExtraStr() {
            return (this.bitField0_ & 128) != 0;
        }

        public String getExtraStr() {
            ByteString bs;
            Object ref = this.extraStr_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.extraStr_ = s;
            return s;
        }

        public ByteString getExtraStrBytes() {
            Object ref = this.extraStr_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.extraStr_ = b;
            return b;
        }

        public boolean hasVersion() {
            return (this.bitField0_ & 256) != 0;
        }

        public String getVersion() {
            ByteString bs;
            Object ref = this.version_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.version_ = s;
            return s;

        }

        public ByteString getVersionBytes() {
            Object ref = this.version_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.version_ = b;
            return b;
        }

        public boolean hasPlatform() {
            return (this.bitField0_ & 512) != 0;
        }

        public String getPlatform() {
            ByteString bs;
            Object ref = this.platform_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.platform_ = s;
            return s;

        }

        public ByteString getPlatformBytes() {
            Object ref = this.platform_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.platform_ = b;
            return b;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProxyRouteDataOrBuilder {
            private ByteString body_;
            private int bitField0_;
            private long extra_;
            private Object extraStr_;
            private Object version_;
            private Object platform_;
            private long clientTimestamp_;
            private int cmdID_;
            private long proxySignalTimestamp_;
            private long cloudServiceTimestamp_;
            private int requestId_;

            public static final Descriptor getDescriptor() {
                return DSProxyRouteProto.getProxyRouteDataDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return DSProxyRouteProto.getProxyRouteDataFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(ProxyRouteData.class, Builder.class);
            }

            private Builder() {
                this.cmdID_ = 0;
                this.body_ = ByteString.EMPTY;
                this.extraStr_ = "";
                this.version_ = "";
                this.platform_ = "";

            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.cmdID_ = 0;
                this.body_ = ByteString.EMPTY;
                this.extraStr_ = "";
                this.version_ = "";
                this.platform_ = "";

            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.cmdID_ = 0;
                this.requestId_ = 0;
                this.clientTimestamp_ = 0L;
                this.proxySignalTimestamp_ = 0L;
                this.cloudServiceTimestamp_ = 0L;
                this.body_ = ByteString.EMPTY;
                this.extra_ = 0L;
                this.extraStr_ = "";
                this.version_ = "";
                this.platform_ = "";

                return this;
            }

            public Descriptor getDescriptorForType() {
                return DSProxyRouteProto.getProxyRouteDataDescriptor();
            }

            public ProxyRouteData getDefaultInstanceForType() {
                return ProxyRouteData.getDefaultInstance();
            }

            public ProxyRouteData build() {
                ProxyRouteData result = buildPartial();
                if (result.isInitialized()) {
                    return result;
                }
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public ProxyRouteData buildPartial() {
                ProxyRouteData result = new ProxyRouteData(this);
                if (this.bitField0_ != 0) {
                    buildPartial0(result);
                }
                onBuilt();
                return result;
            }

            private void buildPartial0(ProxyRouteData result) {
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 1) != 0) {
                    result.cmdID_ = this.cmdID_;
                    to_bitField0_ = 0 | 1;
                }
                if ((from_bitField0_ & 2) != 0) {
                    result.requestId_ = this.requestId_;
                    to_bitField0_ |= 2;
                }
                if ((from_bitField0_ & 4) != 0) {
                    result.clientTimestamp_ = this.clientTimestamp_;
                    to_bitField0_ |= 4;
                }
                if ((from_bitField0_ & 8) != 0) {
                    result.proxySignalTimestamp_ = this.proxySignalTimestamp_;
                    to_bitField0_ |= 8;
                }
                if ((from_bitField0_ & 16) != 0) {
                    result.cloudServiceTimestamp_ = this.cloudServiceTimestamp_;
                    to_bitField0_ |= 16;
                }
                if ((from_bitField0_ & 32) != 0) {
                    result.body_ = this.body_;
                    to_bitField0_ |= 32;
                }
                if ((from_bitField0_ & 64) != 0) {
                    result.extra_ = this.extra_;
                    to_bitField0_ |= 64;
                }
                if ((from_bitField0_ & 128) != 0) {
                    result.extraStr_ = this.extraStr_;
                    to_bitField0_ |= 128;
                }
                if ((from_bitField0_ & 256) != 0) {
                    result.version_ = this.version_;
                    to_bitField0_ |= 256;
                }
                if ((from_bitField0_ & 512) != 0) {
                    result.platform_ = this.platform_;
                    to_bitField0_ |= 512;
                }

                result.bitField0_ |= to_bitField0_;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProxyRouteData) {
                    return mergeFrom((ProxyRouteData) other);
                }
                super.mergeFrom(other);
                return this;
            }

            public Builder mergeFrom(ProxyRouteData other) {
                if (other == ProxyRouteData.getDefaultInstance()) {
                    return this;
                }
                if (other.hasCmdID()) {
                    setCmdIDValue(other.getCmdIDValue());
                }
                if (other.hasRequestId()) {
                    setRequestId(other.getRequestId());
                }
                if (other.hasClientTimestamp()) {
                    setClientTimestamp(other.getClientTimestamp());
                }
                if (other.hasProxySignalTimestamp()) {
                    setProxySignalTimestamp(other.getProxySignalTimestamp());
                }
                if (other.hasCloudServiceTimestamp()) {
                    setCloudServiceTimestamp(other.getCloudServiceTimestamp());
                }
                if (other.hasBody()) {
                    setBody(other.getBody());
                }
                if (other.hasExtra()) {
                    setExtra(other.getExtra());
                }
                if (other.hasExtraStr()) {
                    this.extraStr_ = other.extraStr_;
                    this.bitField0_ |= 128;
                    onChanged();
                }
                if (other.hasVersion()) {
                    this.version_ = other.version_;
                    this.bitField0_ |= 256;
                    onChanged();
                }
                if (other.hasPlatform()) {
                    this.platform_ = other.platform_;
                    this.bitField0_ |= 512;
                    onChanged();
                }

                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null) {
                    throw new NullPointerException();
                }
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.cmdID_ = input.readEnum();
                                    this.bitField0_ |= 1;
                                    break;
                                case 16:
                                    this.requestId_ = input.readInt32();
                                    this.bitField0_ |= 2;
                                    break;
                                case 24:
                                    this.clientTimestamp_ = input.readInt64();
                                    this.bitField0_ |= 4;
                                    break;
                                case 32:
                                    this.proxySignalTimestamp_ = input.readInt64();
                                    this.bitField0_ |= 8;
                                    break;
                                case 40:
                                    this.cloudServiceTimestamp_ = input.readInt64();
                                    this.bitField0_ |= 16;
                                    break;
                                case 50:
                                    this.body_ = input.readBytes();
                                    this.bitField0_ |= 32;
                                    break;
                                case 56:
                                    this.extra_ = input.readInt64();
                                    this.bitField0_ |= 64;
                                    break;
                                case 66:
                                    this.extraStr_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 128;
                                    break;

                                case 74:
                                    this.version_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 256;
                                    break;
                                case 82:
                                    this.platform_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 512;
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag))
                                        done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            public boolean hasCmdID() {
                return (this.bitField0_ & 1) != 0;
            }

            public DSCommandIDProto.CMDID getCmdID() {
                DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(this.cmdID_);
                return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
            }

            public Builder setCmdID(DSCommandIDProto.CMDID value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.bitField0_ |= 1;
                this.cmdID_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearCmdID() {
                this.bitField0_ &= -2;
                this.cmdID_ = 0;
                onChanged();
                return this;
            }

            public int getCmdIDValue() {
                return this.cmdID_;
            }

            public Builder setCmdIDValue(int value) {
                this.cmdID_ = value;
                this.bitField0_ |= 1;
                onChanged();
                return this;
            }

            public boolean hasRequestId() {
                return (this.bitField0_ & 2) != 0;
            }

            public int getRequestId() {
                return this.requestId_;
            }

            public Builder setRequestId(int value) {
                this.requestId_ = value;
                this.bitField0_ |= 2;
                onChanged();
                return this;
            }

            public Builder clearRequestId() {
                this.bitField0_ &= -3;
                this.requestId_ = 0;
                onChanged();
                return this;
            }

            public boolean hasClientTimestamp() {
                return (this.bitField0_ & 4) != 0;
            }

            public long getClientTimestamp() {
                return this.clientTimestamp_;
            }

            public Builder setClientTimestamp(long value) {
                this.clientTimestamp_ = value;
                this.bitField0_ |= 4;
                onChanged();
                return this;
            }

            public Builder clearClientTimestamp() {
                this.bitField0_ &= -5;
                this.clientTimestamp_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasProxySignalTimestamp() {
                return (this.bitField0_ & 8) != 0;
            }

            public long getProxySignalTimestamp() {
                return this.proxySignalTimestamp_;
            }

            public Builder setProxySignalTimestamp(long value) {
                this.proxySignalTimestamp_ = value;
                this.bitField0_ |= 8;
                onChanged();
                return this;
            }

            public Builder clearProxySignalTimestamp() {
                this.bitField0_ &= -9;
                this.proxySignalTimestamp_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasCloudServiceTimestamp() {
                return (this.bitField0_ & 16) != 0;
            }

            public long getCloudServiceTimestamp() {
                return this.cloudServiceTimestamp_;
            }

            public Builder setCloudServiceTimestamp(long value) {
                this.cloudServiceTimestamp_ = value;
                this.bitField0_ |= 16;
                onChanged();
                return this;
            }

            public Builder clearCloudServiceTimestamp() {
                this.bitField0_ &= -17;
                this.cloudServiceTimestamp_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasBody() {
                return (this.bitField0_ & 32) != 0;
            }

            public ByteString getBody() {
                return this.body_;
            }

            public Builder setBody(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.body_ = value;
                this.bitField0_ |= 32;
                onChanged();
                return this;
            }

            public Builder clearBody() {
                this.bitField0_ &= -33;
                this.body_ = ProxyRouteData.getDefaultInstance().getBody();
                onChanged();
                return this;
            }

            public boolean hasExtra() {
                return (this.bitField0_ & 64) != 0;
            }

            public long getExtra() {
                return this.extra_;
            }

            public Builder setExtra(long value) {
                this.extra_ = value;
                this.bitField0_ |= 64;
                onChanged();
                return this;
            }

            public Builder clearExtra() {
                this.bitField0_ &= -65;
                this.extra_ = 0L;
                onChanged();
                return this;
            }

            public boolean hasExtraStr() {
                return (this.bitField0_ & 128) != 0;
            }

            public String getExtraStr() {
                ByteString bs;
                Object ref = this.extraStr_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.extraStr_ = s;
                return s;
            }

            public Builder setExtraStr(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.extraStr_ = value;
                this.bitField0_ |= 128;
                onChanged();
                return this;
            }

            public Builder clearExtraStr() {
                this.extraStr_ = ProxyRouteData.getDefaultInstance().getExtraStr();
                this.bitField0_ &= -129;
                onChanged();
                return this;
            }

            public ByteString getExtraStrBytes() {
                Object ref = this.extraStr_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.extraStr_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setExtraStrBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.extraStr_ = value;
                this.bitField0_ |= 128;
                onChanged();
                return this;
            }

            public boolean hasVersion() {
                return (this.bitField0_ & 256) != 0;
            }

            public String getVersion() {
                ByteString bs;
                Object ref = this.version_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.version_ = s;
                return s;
            }

            public Builder setVersion(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.version_ = value;
                this.bitField0_ |= 256;
                onChanged();
                return this;
            }


            public Builder clearVersion() {
                this.version_ = ProxyRouteData.getDefaultInstance().getVersion();
                this.bitField0_ &= -257;
                onChanged();
                return this;
            }

            public ByteString getVersionBytes() {
                Object ref = this.version_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.version_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setVersionBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.version_ = value;
                this.bitField0_ |= 256;
                onChanged();
                return this;
            }


            public boolean hasPlatform() {
                return (this.bitField0_ & 512) != 0;
            }

            public String getPlatform() {
                ByteString bs;
                Object ref = this.platform_;
                if (ref instanceof String) {
                    return (String) ref;
                }
                bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                this.platform_ = s;
                return s;
            }

            public Builder setPlatform(String value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                this.platform_ = value;
                this.bitField0_ |= 512;
                onChanged();
                return this;
            }

            public Builder clearPlatform() {
                this.platform_ = ProxyRouteData.getDefaultInstance().getPlatform();
                this.bitField0_ &= -513;
                onChanged();
                return this;
            }

            public ByteString getPlatformBytes() {
                Object ref = this.platform_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.platform_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setPlatformBytes(ByteString value) {
                if (value == null) {
                    throw new NullPointerException();
                }
                checkByteStringIsUtf8(value);
                this.platform_ = value;
                this.bitField0_ |= 512;
                onChanged();
                return this;
            }

        }
    }

    public interface ProxyRouteDataOrBuilder extends MessageOrBuilder {
        boolean hasCmdID();

        CMDID getCmdID();

        int getCmdIDValue();

        boolean hasRequestId();

        int getRequestId();

        boolean hasClientTimestamp();

        long getClientTimestamp();

        boolean hasProxySignalTimestamp();

        long getProxySignalTimestamp();

        boolean hasCloudServiceTimestamp();

        long getCloudServiceTimestamp();

        boolean hasBody();

        ByteString getBody();

        boolean hasExtra();

        long getExtra();

        boolean hasExtraStr();

        String getExtraStr();

        ByteString getExtraStrBytes();

        boolean hasVersion();

        String getVersion();

        ByteString getVersionBytes();

        boolean hasPlatform();

        String getPlatform();

        ByteString getPlatformBytes();
    }

    public static final class ProxyCommonRes extends GeneratedMessageV3 implements ProxyCommonResOrBuilder {
        public static final int CMDID_FIELD_NUMBER = 1;
        public static final int ERRCODE_FIELD_NUMBER = 2;
        public static final int ERRMSG_FIELD_NUMBER = 3;
        private static final long serialVersionUID = 0;
        private static final ProxyCommonRes DEFAULT_INSTANCE = new ProxyCommonRes();
        private static final Parser<ProxyCommonRes> PARSER = new AbstractParser<ProxyCommonRes>() {
            @Override
            public ProxyCommonRes parsePartialFrom
                    (CodedInputStream input, ExtensionRegistryLite extensionRegistry)
                    throws InvalidProtocolBufferException {
                Builder builder = ProxyCommonRes.newBuilder();
                try {
                    builder.mergeFrom(input, extensionRegistry);
                    return builder.buildPartial();
                } catch (InvalidProtocolBufferException insuffException) {
                    throw insuffException.setUnfinishedMessage(builder.buildPartial());
                } catch (UninitializedMessageException insuffException) {
                    throw insuffException.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
                } catch (IOException suffException) {
                    throw (new InvalidProtocolBufferException(suffException)).setUnfinishedMessage(builder.buildPartial());
                }
            }
        };
        private int bitField0_;
        private int cmdID_;
        private int errcode_;
        private volatile Object errmsg_;
        private byte memoizedIsInitialized;

        private ProxyCommonRes(GeneratedMessageV3.Builder<?> builder) {
            super(builder);
            this.memoizedIsInitialized = -1;

        }

        private ProxyCommonRes() {
            this.memoizedIsInitialized = -1;
            this.cmdID_ = 0;
            this.errmsg_ = "";

        }

        public Object newInstance(UnusedPrivateParameter unused) {
            return new ProxyCommonRes();
        }

        public static final Descriptor getDescriptor() {
            return DSProxyRouteProto.getProxyCommonResDescriptor();
        }

        public FieldAccessorTable internalGetFieldAccessorTable() {
            return DSProxyRouteProto.getProxyCommonResFieldAccessorTable().ensureFieldAccessorsInitialized(ProxyCommonRes.class, Builder.class);
        }

        public boolean hasCmdID() {
            return (this.bitField0_ & 1) != 0;
        }

        public CMDID getCmdID() {
            CMDID result = CMDID.forNumber(this.cmdID_);
            return (result == null) ? CMDID.UNRECOGNIZED : result;
        }

        public int getCmdIDValue() {
            return this.cmdID_;
        }

        public boolean hasErrcode() {
            return (this.bitField0_ & 2) != 0;
        }

        public int getErrcode() {
            return this.errcode_;
        }

        public boolean hasErrmsg() {
            return (this.bitField0_ & 4) != 0;
        }

        public String getErrmsg() {
            ByteString bs;
            Object ref = this.errmsg_;
            if (ref instanceof String) {
                return (String) ref;
            }
            bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            this.errmsg_ = s;
            return s;
        }

        public ByteString getErrmsgBytes() {
            Object ref = this.errmsg_;
            if (!(ref instanceof String)) {
                return (ByteString) ref;
            }
            ByteString b = ByteString.copyFromUtf8((String) ref);
            this.errmsg_ = b;
            return b;
        }

        public final boolean isInitialized() {
            byte isInitialized = this.memoizedIsInitialized;
            if (isInitialized == 1) return true;
            if (isInitialized == 0) return false;
            this.memoizedIsInitialized = 1;
            return true;
        }

        public void writeTo(CodedOutputStream output) throws IOException {
            if ((this.bitField0_ & 1) != 0)
                output.writeEnum(1, this.cmdID_);
            if ((this.bitField0_ & 2) != 0)
                output.writeInt32(2, this.errcode_);
            if ((this.bitField0_ & 4) != 0)
                GeneratedMessageV3.writeString(output, 3, this.errmsg_);
            getUnknownFields().writeTo(output);
        }

        public int getSerializedSize() {
            int size = this.memoizedSize;
            if (size != -1) return size;
            size = 0;
            if ((this.bitField0_ & 1) != 0)
                size += CodedOutputStream.computeEnumSize(1, this.cmdID_);
            if ((this.bitField0_ & 2) != 0)
                size += CodedOutputStream.computeInt32Size(2, this.errcode_);
            if ((this.bitField0_ & 4) != 0)
                size += GeneratedMessageV3.computeStringSize(3, this.errmsg_);
            size += getUnknownFields().getSerializedSize();
            this.memoizedSize = size;
            return size;
        }

        public boolean equals(Object obj) {
            if (obj == this) return true;
            if (!(obj instanceof ProxyCommonRes)) return super.equals(obj);
            ProxyCommonRes other = (ProxyCommonRes) obj;
            boolean result = true;
            result = (result && hasCmdID() == other.hasCmdID());
            if (hasCmdID())
                result = (result && this.cmdID_ == other.cmdID_);
            result = (result && hasErrcode() == other.hasErrcode());
            if (hasErrcode())
                result = (result && getErrcode() == other.getErrcode());
            result = (result && hasErrmsg() == other.hasErrmsg());
            if (hasErrmsg())
                result = (result && getErrmsg().equals(other.getErrmsg()));
            return (result && getUnknownFields().equals(other.getUnknownFields()));
        }

        public int hashCode() {
            if (this.memoizedHashCode != 0)
                return this.memoizedHashCode;
            int hash = 41;
            hash = 19 * hash + getDescriptor().hashCode();
            if (hasCmdID()) {
                hash = 37 * hash + 1;
                hash = 53 * hash + this.cmdID_;
            }
            if (hasErrcode()) {
                hash = 37 * hash + 2;
                hash = 53 * hash + getErrcode();
            }
            if (hasErrmsg()) {
                hash = 37 * hash + 3;
                hash = 53 * hash + getErrmsg().hashCode();
            }
            hash = 29 * hash + getUnknownFields().hashCode();
            this.memoizedHashCode = hash;
            return hash;
        }

        public static ProxyCommonRes parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data);
        }

        public static ProxyCommonRes parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyCommonRes parseFrom(ByteString data) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data);
        }

        public static ProxyCommonRes parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyCommonRes parseFrom(byte[] data) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data);
        }

        public static ProxyCommonRes parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
            return (ProxyCommonRes) PARSER.parseFrom(data, extensionRegistry);
        }

        public static ProxyCommonRes parseFrom(InputStream input) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProxyCommonRes parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseWithIOException(PARSER, (InputStream) input, extensionRegistry);
        }

        public static ProxyCommonRes parseDelimitedFrom(InputStream input) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
        }

        public static ProxyCommonRes parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
        }

        public static ProxyCommonRes parseFrom(CodedInputStream input) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseWithIOException(PARSER, input);
        }

        public static ProxyCommonRes parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
            return (ProxyCommonRes) GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
        }

        public Builder newBuilderForType() {
            return newBuilder();
        }

        public static Builder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static Builder newBuilder(ProxyCommonRes prototype) {
            return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        public Builder toBuilder() {
            return (this == DEFAULT_INSTANCE) ? new Builder() : (new Builder()).mergeFrom(this);
        }

        public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
            return new Builder(parent);
        }

        public static ProxyCommonRes getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static Parser<ProxyCommonRes> parser() {
            return PARSER;
        }

        public Parser<ProxyCommonRes> getParserForType() {
            return PARSER;
        }

        public ProxyCommonRes getDefaultInstanceForType() {
            return DEFAULT_INSTANCE;
        }

        public static final class Builder extends GeneratedMessageV3.Builder<Builder> implements ProxyCommonResOrBuilder {
            private int bitField0_;
            private int cmdID_;
            private int errcode_;
            private Object errmsg_;

            public static final Descriptor getDescriptor() {
                return DSProxyRouteProto.getProxyCommonResDescriptor();
            }

            public FieldAccessorTable internalGetFieldAccessorTable() {
                return DSProxyRouteProto.getProxyCommonResFieldAccessorTable()
                        .ensureFieldAccessorsInitialized(DSProxyRouteProto.ProxyCommonRes.class, Builder.class);
            }

            private Builder() {
                this.cmdID_ = 0;
                this.errmsg_ = "";
            }

            private Builder(GeneratedMessageV3.BuilderParent parent) {
                super(parent);
                this.cmdID_ = 0;
                this.errmsg_ = "";
            }

            public Builder clear() {
                super.clear();
                this.bitField0_ = 0;
                this.cmdID_ = 0;
                this.errcode_ = 0;
                this.errmsg_ = "";
                return this;
            }

            public Descriptor getDescriptorForType() {
                return DSProxyRouteProto.getProxyCommonResDescriptor();
            }

            public DSProxyRouteProto.ProxyCommonRes getDefaultInstanceForType() {
                return DSProxyRouteProto.ProxyCommonRes.getDefaultInstance();
            }

            public DSProxyRouteProto.ProxyCommonRes build() {
                DSProxyRouteProto.ProxyCommonRes result = buildPartial();
                if (result.isInitialized())
                    return result;
                throw AbstractMessage.Builder.newUninitializedMessageException(result);
            }

            public DSProxyRouteProto.ProxyCommonRes buildPartial() {
                DSProxyRouteProto.ProxyCommonRes result = new DSProxyRouteProto.ProxyCommonRes(this);
                if (this.bitField0_ != 0)
                    buildPartial0(result);
                onBuilt();
                return result;
            }

            private void buildPartial0(DSProxyRouteProto.ProxyCommonRes result) {
                int from_bitField0_ = this.bitField0_;
                int to_bitField0_ = 0;
                if ((from_bitField0_ & 0x1) != 0) {
                    result.cmdID_ = this.cmdID_;
                    to_bitField0_ |= 0x1;
                }
                if ((from_bitField0_ & 0x2) != 0) {
                    result.errcode_ = this.errcode_;
                    to_bitField0_ |= 0x2;
                }
                if ((from_bitField0_ & 0x4) != 0) {
                    result.errmsg_ = this.errmsg_;
                    to_bitField0_ |= 0x4;
                }
                result.bitField0_ |= to_bitField0_;
            }

            public Builder clone() {
                return super.clone();
            }

            public Builder setField(Descriptors.FieldDescriptor field, Object value) {
                return super.setField(field, value);
            }

            public Builder clearField(Descriptors.FieldDescriptor field) {
                return super.clearField(field);
            }

            public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
                return super.clearOneof(oneof);
            }

            public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
                return super.setRepeatedField(field, index, value);
            }

            public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
                return super.addRepeatedField(field, value);
            }

            public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
                return super.setUnknownFields(unknownFields);
            }

            public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
                return super.mergeUnknownFields(unknownFields);
            }

            public Builder mergeFrom(Message other) {
                if (other instanceof ProxyCommonRes)
                    return mergeFrom((ProxyCommonRes) other);
                super.mergeFrom(other);
                return this;
            }

            public final boolean isInitialized() {
                return true;
            }

            public Builder mergeFrom(DSProxyRouteProto.ProxyCommonRes other) {
                if (other == ProxyCommonRes.getDefaultInstance())
                    return this;
                if (other.hasCmdID()) {
                    setCmdIDValue(other.getCmdIDValue());
                }
                if (other.hasErrcode()) {
                    setErrcode(other.getErrcode());
                }
                if (other.hasErrmsg()) {
                    this.errmsg_ = other.errmsg_;
                    this.bitField0_ |= 0x4;
                    onChanged();
                }
                mergeUnknownFields(other.getUnknownFields());
                onChanged();
                return this;
            }

            public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
                if (extensionRegistry == null)
                    throw new NullPointerException();
                boolean done = false;
                while (!done) {
                    try {
                        try {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                case 8:
                                    this.cmdID_ = input.readEnum();
                                    this.bitField0_ |= 0x1;
                                    break;
                                case 16:
                                    this.errcode_ = input.readInt32();
                                    this.bitField0_ |= 0x2;
                                    break;
                                case 26:
                                    this.errmsg_ = input.readStringRequireUtf8();
                                    this.bitField0_ |= 0x4;
                                    break;
                                default:
                                    if (!super.parseUnknownField(input, extensionRegistry, tag))
                                        done = true;
                                    break;
                            }
                        } catch (InvalidProtocolBufferException e) {
                            throw e.unwrapIOException();
                        }
                    } catch (Throwable th) {
                        onChanged();
                        throw th;
                    }
                }
                onChanged();
                return this;
            }

            public boolean hasCmdID() {
                return ((this.bitField0_ & 0x1) != 0);
            }

            public CMDID getCmdID() {
                CMDID result = CMDID.forNumber(this.cmdID_);
                return (result == null) ? CMDID.UNRECOGNIZED : result;
            }

            public Builder setCmdID(CMDID value) {
                if (value == null)
                    throw new NullPointerException();
                this.bitField0_ |= 0x1;
                this.cmdID_ = value.getNumber();
                onChanged();
                return this;
            }

            public Builder clearCmdID() {
                this.bitField0_ &= 0xFFFFFFFE;
                this.cmdID_ = 0;
                onChanged();
                return this;
            }

            public int getCmdIDValue() {
                return this.cmdID_;
            }

            public Builder setCmdIDValue(int value) {
                this.cmdID_ = value;
                this.bitField0_ |= 0x1;
                onChanged();
                return this;
            }

            public boolean hasErrcode() {
                return ((this.bitField0_ & 0x2) != 0);
            }

            public int getErrcode() {
                return this.errcode_;
            }

            public Builder setErrcode(int value) {
                this.errcode_ = value;
                this.bitField0_ |= 0x2;
                onChanged();
                return this;
            }

            public Builder clearErrcode() {
                this.bitField0_ &= 0xFFFFFFFD;
                this.errcode_ = 0;
                onChanged();
                return this;
            }

            public boolean hasErrmsg() {
                return ((this.bitField0_ & 0x4) != 0);
            }

            public String getErrmsg() {
                Object ref = this.errmsg_;
                if (!(ref instanceof String)) {
                    ByteString bs = (ByteString) ref;
                    String s = bs.toStringUtf8();
                    this.errmsg_ = s;
                    return s;
                }
                return (String) ref;
            }

            public ByteString getErrmsgBytes() {
                Object ref = this.errmsg_;
                if (ref instanceof String) {
                    ByteString b = ByteString.copyFromUtf8((String) ref);
                    this.errmsg_ = b;
                    return b;
                }
                return (ByteString) ref;
            }

            public Builder setErrmsg(String value) {
                if (value == null)
                    throw new NullPointerException();
                this.errmsg_ = value;
                this.bitField0_ |= 0x4;
                onChanged();
                return this;
            }

            public Builder clearErrmsg() {
                this.errmsg_ = DSProxyRouteProto.ProxyCommonRes.getDefaultInstance().getErrmsg();
                this.bitField0_ &= 0xFFFFFFFB;
                onChanged();
                return this;
            }

            public Builder setErrmsgBytes(ByteString value) {
                if (value == null)
                    throw new NullPointerException();
                GeneratedMessageV3.checkByteStringIsUtf8(value);
                this.errmsg_ = value;
                this.bitField0_ |= 0x4;
                onChanged();
                return this;
            }
        }
    }

    public interface ProxyCommonResOrBuilder extends MessageOrBuilder {
        boolean hasCmdID();

        CMDID getCmdID();

        int getCmdIDValue();

        boolean hasErrcode();

        int getErrcode();

        boolean hasErrmsg();

        String getErrmsg();

        ByteString getErrmsgBytes();
    }

    private static FileDescriptor descriptor = FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\u0011proxy_route.proto\u0012\u0012com.dashendn.proto\u001a\tcmd.proto\"\u00b5\u0001\n\u0018GameLiveLoginProxySignal\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\0\u0088\u0001\u0001\u0012\u0013\n\u0006roomId\u0018\u0002 \u0001(\tH\u0001\u0088\u0001\u0001\u0012\u0010\n\u0003uid\u0018\u0003 \u0001(\u0003H\u0002\u0088\u0001\u0001\u0012\u0017\n\nclientType\u0018\u0004 \u0001(\tH\u0003\u0088\u0001\u0001B\b\n\u0006_cmdIDB\t\n\u0007_roomIdB\u0006\n\u0004_uidB\r\n\u000b_clientType\"\u009c\u0001\n\u001fGameLiveLoginProxySignalSuccess\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\0\u0088\u0001\u0001\u0012\u0014\n\u0007errcode\u0018\u0002 \u0001(\u0005H\u0001\u0088\u0001\u0001\u0012\u0013\n\u0006errmsg\u0018\u0003 \u0001(\tH\u0002\u0088\u0001\u0001B\b\n\u0006_cmdIDB\n\n\b_errcodeB\t\n\u0007_errmsg\"\u00cd\u0003\n\u000eProxyRouteData\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\0\u0088\u0001\u0001\u0012\u0017\n\nrequest_id\u0018\u0002 \u0001(\u0005H\u0001\u0088\u0001\u0001\u0012\u001d\n\u0010client_timestamp\u0018\u0003 \u0001(\u0003H\u0002\u0088\u0001\u0001\u0012#\n\u0016proxy_signal_timestamp\u0018\u0004 \u0001(\u0003H\u0003\u0088\u0001\u0001\u0012$\n\u0017cloud_service_timestamp\u0018\u0005 \u0001(\u0003H\u0004\u0088\u0001\u0001\u0012\u0011\n\u0004body\u0018\u0006 \u0001(\fH\u0005\u0088\u0001\u0001\u0012\u0012\n\u0005extra\u0018\u0007 \u0001(\u0003H\u0006\u0088\u0001\u0001\u0012\u0016\n\textra_str\u0018\b \u0001(\tH\u0007\u0088\u0001\u0001\u0012\u0014\n\u0007version\u0018\t \u0001(\tH\b\u0088\u0001\u0001\u0012\u0015\n\bplatform\u0018\n \u0001(\tH\t\u0088\u0001\u0001B\b\n\u0006_cmdIDB\r\n\u000b_request_idB\u0013\n\u0011_client_timestampB\u0019\n\u0017_proxy_signal_timestampB\u001a\n\u0018_cloud_service_timestampB\u0007\n\u0005_bodyB\b\n\u0006_extraB\f\n\n_extra_strB\n\n\b_versionB\u000b\n\t_platform\"\u008b\u0001\n\u000eProxyCommonRes\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\0\u0088\u0001\u0001\u0012\u0014\n\u0007errcode\u0018\u0002 \u0001(\u0005H\u0001\u0088\u0001\u0001\u0012\u0013\n\u0006errmsg\u0018\u0003 \u0001(\tH\u0002\u0088\u0001\u0001B\b\n\u0006_cmdIDB\n\n\b_errcodeB\t\n\u0007_errmsgB\u0013B\u0011DSProxyRouteProtob\u0006proto3"},
            new FileDescriptor[]{DSCommandIDProto.getDescriptor()});

    private static final Descriptor internal_static_com_torletra_proto_GameLiveLoginProxySignal_descriptor = getDescriptor().getMessageTypes().get(0);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_GameLiveLoginProxySignal_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_GameLiveLoginProxySignal_descriptor, new String[]{"CmdID", "RoomId", "Uid", "ClientType"});

    private static final Descriptor internal_static_com_torletra_proto_GameLiveLoginProxySignalSuccess_descriptor = getDescriptor().getMessageTypes().get(1);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_GameLiveLoginProxySignalSuccess_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_GameLiveLoginProxySignalSuccess_descriptor, new String[]{"CmdID", "Errcode", "Errmsg"});

    private static final Descriptor internal_static_com_torletra_proto_ProxyRouteData_descriptor = getDescriptor().getMessageTypes().get(2);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_ProxyRouteData_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_ProxyRouteData_descriptor, new String[]{"CmdID", "RequestId", "ClientTimestamp", "ProxySignalTimestamp", "CloudServiceTimestamp", "Body", "Extra", "ExtraStr", "Version", "Platform"});

    private static final Descriptor internal_static_com_torletra_proto_ProxyCommonRes_descriptor = getDescriptor().getMessageTypes().get(3);

    private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_ProxyCommonRes_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_ProxyCommonRes_descriptor, new String[]{"CmdID", "Errcode", "Errmsg"});

    public static Descriptor getGameLiveLoginProxySignalDescriptor() {
        return internal_static_com_torletra_proto_GameLiveLoginProxySignal_descriptor;
    }

    public static FieldAccessorTable getGameLiveLoginProxySignalFieldAccessorTable() {
        return internal_static_com_torletra_proto_GameLiveLoginProxySignal_fieldAccessorTable;
    }

    public static Descriptor getGameLiveLoginProxySignalSuccessDescriptor() {
        return internal_static_com_torletra_proto_GameLiveLoginProxySignalSuccess_descriptor;
    }

    public static FieldAccessorTable getGameLiveLoginProxySignalSuccessFieldAccessorTable() {
        return internal_static_com_torletra_proto_GameLiveLoginProxySignalSuccess_fieldAccessorTable;
    }

    public static Descriptor getProxyRouteDataDescriptor() {
        return internal_static_com_torletra_proto_ProxyRouteData_descriptor;
    }

    public static FieldAccessorTable getProxyRouteDataFieldAccessorTable() {
        return internal_static_com_torletra_proto_ProxyRouteData_fieldAccessorTable;
    }

    public static Descriptor getProxyCommonResDescriptor() {
        return internal_static_com_torletra_proto_ProxyCommonRes_descriptor;
    }

    public static FileDescriptor getDescriptor() {
        return descriptor;
    }

    public static FieldAccessorTable getProxyCommonResFieldAccessorTable() {
        return internal_static_com_torletra_proto_ProxyCommonRes_fieldAccessorTable;
    }

    static {
        DSCommandIDProto.getDescriptor();
    }
}
