package com.torletra.proto;

import com.torletra.proto.DSCommandIDProto.CMDID;
import com.google.protobuf.AbstractMessage;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

public final class Archive {
  private static final Descriptors.Descriptor internal_static_com_torletra_proto_ChooseArchive_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_ChooseArchive_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_com_torletra_proto_ChooseArchiveResponse_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_ChooseArchiveResponse_fieldAccessorTable;
  private static final Descriptors.Descriptor internal_static_com_torletra_proto_ArchiveStatus_descriptor;
  private static final GeneratedMessageV3.FieldAccessorTable internal_static_com_torletra_proto_ArchiveStatus_fieldAccessorTable;
  private static Descriptors.FileDescriptor descriptor = Descriptors.FileDescriptor.internalBuildGeneratedFileFrom(new String[]{"\n\rarchive.proto\u0012\u0012com.dashendn.proto\u001a\tcmd.proto\"\u0096\u0001\n\rChooseArchive\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\u0000\u0088\u0001\u0001\u0012\u0016\n\tarchiveId\u0018\u0002 \u0001(\tH\u0001\u0088\u0001\u0001\u0012\u0017\n\ngame_trial\u0018\u0003 \u0001(\u0005H\u0002\u0088\u0001\u0001B\b\n\u0006_cmdIDB\f\n\n_archiveIdB\r\n\u000b_game_trial\"°\u0002\n\u0015ChooseArchiveResponse\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\u0000\u0088\u0001\u0001\u0012H\n\rarchiveResult\u0018\u0002 \u0001(\u000e2,.com.dashendn.proto.ChooseArchiveResultFlagsH\u0001\u0088\u0001\u0001\u0012\u0017\n\ngame_trial\u0018\u0003 \u0001(\u0005H\u0002\u0088\u0001\u0001\u0012\u001e\n\u0011game_trial_end_ts\u0018\u0004 \u0001(\u0005H\u0003\u0088\u0001\u0001\u0012\u0016\n\tserver_ts\u0018\u0005 \u0001(\u0005H\u0004\u0088\u0001\u0001B\b\n\u0006_cmdIDB\u0010\n\u000e_archiveResultB\r\n\u000b_game_trialB\u0014\n\u0012_game_trial_end_tsB\f\n\n_server_ts\"\u008c\u0001\n\rArchiveStatus\u0012-\n\u0005cmdID\u0018\u0001 \u0001(\u000e2\u0019.com.dashendn.proto.CMDIDH\u0000\u0088\u0001\u0001\u0012\u0012\n\u0005state\u0018\u0002 \u0001(\u0005H\u0001\u0088\u0001\u0001\u0012\u0016\n\tarchiveId\u0018\u0003 \u0001(\tH\u0002\u0088\u0001\u0001B\b\n\u0006_cmdIDB\b\n\u0006_stateB\f\n\n_archiveId*\u0092\u0001\n\u0018ChooseArchiveResultFlags\u0012\u001a\n\u0016CHOOSE_ARCHIVE_SUCCESS\u0010\u0000\u0012\u001c\n\u0018CHOOSE_ARCHIVE_NOT_EXIST\u0010\u0001\u0012\u001a\n\u0016CHOOSE_ARCHIVE_TIMEOUT\u0010\u0002\u0012 \n\u001cCHOOSE_ARCHIVE_UNKNOWN_ERROR\u0010\u0003*þ\u0001\n\u0011ArchiveStateFlags\u0012\u0016\n\u0012ARCHIVE_STATE_NONE\u0010\u0000\u0012\u0019\n\u0015ARCHIVE_STATE_NO_NEED\u0010\u0001\u0012\u001d\n\u0019ARCHIVE_STATE_DOWNLOADING\u0010\u0002\u0012\u001c\n\u0018ARCHIVE_STATE_DOWNLOADED\u0010\u0003\u0012 \n\u001cARCHIVE_STATE_DOWNLOAD_ERROR\u0010\u0004\u0012\u001b\n\u0017ARCHIVE_STATE_UPLOADING\u0010\u0005\u0012\u001a\n\u0016ARCHIVE_STATE_UPLOADED\u0010\u0006\u0012\u001e\n\u001aARCHIVE_STATE_UPLOAD_ERROR\u0010\u0007b\u0006proto3"}, new Descriptors.FileDescriptor[]{DSCommandIDProto.getDescriptor()});

  static {
    internal_static_com_torletra_proto_ChooseArchive_descriptor = getDescriptor().getMessageTypes().get(0);
    internal_static_com_torletra_proto_ChooseArchive_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_ChooseArchive_descriptor, new String[]{"CmdID", "ArchiveId", "GameTrial"});
    internal_static_com_torletra_proto_ChooseArchiveResponse_descriptor = getDescriptor().getMessageTypes().get(1);
    internal_static_com_torletra_proto_ChooseArchiveResponse_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_ChooseArchiveResponse_descriptor, new String[]{"CmdID", "ArchiveResult", "GameTrial", "GameTrialEndTs", "ServerTs"});
    internal_static_com_torletra_proto_ArchiveStatus_descriptor = getDescriptor().getMessageTypes().get(2);
    internal_static_com_torletra_proto_ArchiveStatus_fieldAccessorTable = new GeneratedMessageV3.FieldAccessorTable(internal_static_com_torletra_proto_ArchiveStatus_descriptor, new String[]{"CmdID", "State", "ArchiveId"});
    DSCommandIDProto.getDescriptor();
  }

  private Archive() {
  }

  public static Descriptors.Descriptor getArchiveStatusDescriptor() {
    return internal_static_com_torletra_proto_ArchiveStatus_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getArchiveStatusFieldAccessorTable() {
    return internal_static_com_torletra_proto_ArchiveStatus_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getChooseArchiveResponseDescriptor() {
    return internal_static_com_torletra_proto_ChooseArchiveResponse_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getChooseArchiveResponseFieldAccessorTable() {
    return internal_static_com_torletra_proto_ChooseArchiveResponse_fieldAccessorTable;
  }

  public static Descriptors.Descriptor getChooseArchiveDescriptor() {
    return internal_static_com_torletra_proto_ChooseArchive_descriptor;
  }

  public static GeneratedMessageV3.FieldAccessorTable getChooseArchiveFieldAccessorTable() {
    return internal_static_com_torletra_proto_ChooseArchive_fieldAccessorTable;
  }

  public static Descriptors.FileDescriptor getDescriptor() {
    return descriptor;
  }

  public static void registerAllExtensions(ExtensionRegistryLite registry) {
  }

  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  public enum ArchiveStateFlags
      implements ProtocolMessageEnum {
    ARCHIVE_STATE_NONE(0),
    ARCHIVE_STATE_NO_NEED(1),
    ARCHIVE_STATE_DOWNLOADING(2),
    ARCHIVE_STATE_DOWNLOADED(3),
    ARCHIVE_STATE_DOWNLOAD_ERROR(4),
    ARCHIVE_STATE_UPLOADING(5),
    ARCHIVE_STATE_UPLOADED(6),
    ARCHIVE_STATE_UPLOAD_ERROR(7),
    UNRECOGNIZED(-1);
    public static final int ARCHIVE_STATE_DOWNLOADED_VALUE = 3;
    public static final int ARCHIVE_STATE_DOWNLOADING_VALUE = 2;
    public static final int ARCHIVE_STATE_DOWNLOAD_ERROR_VALUE = 4;
    public static final int ARCHIVE_STATE_NONE_VALUE = 0;
    public static final int ARCHIVE_STATE_NO_NEED_VALUE = 1;
    public static final int ARCHIVE_STATE_UPLOADED_VALUE = 6;
    public static final int ARCHIVE_STATE_UPLOADING_VALUE = 5;
    public static final int ARCHIVE_STATE_UPLOAD_ERROR_VALUE = 7;
    private static final Internal.EnumLiteMap<ArchiveStateFlags> internalValueMap = new Internal.EnumLiteMap<>() {
      public ArchiveStateFlags findValueByNumber(int number) {
        return ArchiveStateFlags.forNumber(number);
      }
    };
    private static final ArchiveStateFlags[] VALUES = values();
    private final int value;

    ArchiveStateFlags(int value) {
      this.value = value;
    }

    public static ArchiveStateFlags forNumber(int value) {
      switch (value) {
        case 0:
          return ARCHIVE_STATE_NONE;
        case 1:
          return ARCHIVE_STATE_NO_NEED;
        case 2:
          return ARCHIVE_STATE_DOWNLOADING;
        case 3:
          return ARCHIVE_STATE_DOWNLOADED;
        case 4:
          return ARCHIVE_STATE_DOWNLOAD_ERROR;
        case 5:
          return ARCHIVE_STATE_UPLOADING;
        case 6:
          return ARCHIVE_STATE_UPLOADED;
        case 7:
          return ARCHIVE_STATE_UPLOAD_ERROR;
        default:
          return null;
      }
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
      return Archive.getDescriptor().getEnumTypes().get(1);
    }

    public static Internal.EnumLiteMap<ArchiveStateFlags> internalGetValueMap() {
      return internalValueMap;
    }

    public static ArchiveStateFlags valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return this.value;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }

    @Deprecated
    public static ArchiveStateFlags valueOf(int value) {
      return forNumber(value);
    }
  }

  public interface ArchiveStatusOrBuilder
      extends MessageOrBuilder {

    String getArchiveId();

    ByteString getArchiveIdBytes();

    CMDID getCmdID();

    int getCmdIDValue();

    int getState();

    boolean hasArchiveId();

    boolean hasCmdID();

    boolean hasState();
  }

  public interface ChooseArchiveOrBuilder
      extends MessageOrBuilder {

    String getArchiveId();

    ByteString getArchiveIdBytes();

    CMDID getCmdID();

    int getCmdIDValue();

    int getGameTrial();

    boolean hasArchiveId();

    boolean hasCmdID();

    boolean hasGameTrial();
  }

  public interface ChooseArchiveResponseOrBuilder
      extends MessageOrBuilder {

    ChooseArchiveResultFlags getArchiveResult();

    int getArchiveResultValue();

    CMDID getCmdID();

    int getCmdIDValue();

    int getGameTrial();

    int getGameTrialEndTs();

    int getServerTs();

    boolean hasArchiveResult();

    boolean hasCmdID();

    boolean hasGameTrial();

    boolean hasGameTrialEndTs();

    boolean hasServerTs();
  }

  public static final class ArchiveStatus
      extends GeneratedMessageV3
      implements ArchiveStatusOrBuilder {

    public static final int ARCHIVEID_FIELD_NUMBER = 3;

    public static final int CMDID_FIELD_NUMBER = 1;

    public static final int STATE_FIELD_NUMBER = 2;

    private static final long serialVersionUID = 0L;

    private static final ArchiveStatus DEFAULT_INSTANCE = new ArchiveStatus();

    private static final Parser<ArchiveStatus> PARSER = new AbstractParser<>() {
      @Override
      public ArchiveStatus parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException()
              .setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    private volatile Object archiveId_ = "";

    private int cmdID_ = 0;

    private byte memoizedIsInitialized = -1;
    private int state_ = 0;

    private ArchiveStatus(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ArchiveStatus() {
      cmdID_ = 0;
      archiveId_ = "";
    }

    public static ArchiveStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Archive.getArchiveStatusDescriptor();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ArchiveStatus prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ArchiveStatus parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ArchiveStatus parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ArchiveStatus parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ArchiveStatus parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ArchiveStatus parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ArchiveStatus parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ArchiveStatus parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ArchiveStatus parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ArchiveStatus parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ArchiveStatus parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ArchiveStatus parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ArchiveStatus parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<ArchiveStatus> parser() {
      return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ArchiveStatus)) {
        return super.equals(obj);
      }
      ArchiveStatus other = (ArchiveStatus) obj;
      if (hasCmdID() != other.hasCmdID()) {
        return false;
      }
      if (hasCmdID() && (cmdID_ != other.cmdID_)) {
        return false;
      }
      if (hasState() != other.hasState()) {
        return false;
      }
      if (hasState() && (getState() != other.getState())) {
        return false;
      }
      if (hasArchiveId() != other.hasArchiveId()) {
        return false;
      }
      if (hasArchiveId() && !getArchiveId().equals(other.getArchiveId())) {
        return false;
      }
      return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    @Override
    public String getArchiveId() {
      Object ref = archiveId_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString byteString = (ByteString) ref;
      String string = byteString.toStringUtf8();
      archiveId_ = string;
      return string;
    }

    @Override
    public ByteString getArchiveIdBytes() {
      Object ref = archiveId_;
      if (ref instanceof String) {
        ByteString string = ByteString.copyFromUtf8((String) ref);
        archiveId_ = string;
        return string;
      }
      return (ByteString) ref;
    }

    @Override
    public CMDID getCmdID() {
      CMDID result = CMDID.forNumber(cmdID_);
      return result == null ? CMDID.UNRECOGNIZED : result;
    }

    @Override
    public int getCmdIDValue() {
      return cmdID_;
    }

    @Override
    public ArchiveStatus getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public Parser<ArchiveStatus> getParserForType() {
      return PARSER;
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream.computeEnumSize(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream.computeInt32Size(2, state_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += GeneratedMessageV3.computeStringSize(3, archiveId_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public int getState() {
      return state_;
    }

    @Override
    public boolean hasArchiveId() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public boolean hasCmdID() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasState() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public int hashCode() {
      int hash = memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      hash = 779 + getDescriptor().hashCode();
      if (hasCmdID()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + cmdID_;
      }
      if (hasState()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getState();
      }
      if (hasArchiveId()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getArchiveId().hashCode();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return Archive.getArchiveStatusFieldAccessorTable().ensureFieldAccessorsInitialized(ArchiveStatus.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ArchiveStatus();
    }

    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeInt32(2, state_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        GeneratedMessageV3.writeString(output, 3, archiveId_);
      }
      getUnknownFields().writeTo(output);
    }

    public static final class Builder
        extends GeneratedMessageV3.Builder<Builder>
        implements ArchiveStatusOrBuilder {

      private int bitField0_;
      private Object archiveId_ = "";
      private int cmdID_ = 0;

      private int state_;

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return Archive.getArchiveStatusDescriptor();
      }

      private void buildPartial0(ArchiveStatus result) {
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.cmdID_ = cmdID_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.state_ = state_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.archiveId_ = archiveId_;
          to_bitField0_ |= 0x00000004;
        }
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public ArchiveStatus build() {
        ArchiveStatus result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ArchiveStatus buildPartial() {
        ArchiveStatus result = new ArchiveStatus(this);
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        onBuilt();
        return result;
      }

      public Builder clearArchiveId() {
        archiveId_ = ArchiveStatus.getDefaultInstance().getArchiveId();
        bitField0_ = (bitField0_ & 0xFFFFFFFB);
        onChanged();
        return this;
      }

      @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        cmdID_ = 0;
        state_ = 0;
        archiveId_ = "";
        return this;
      }

      public Builder clearCmdID() {
        bitField0_ = (bitField0_ & 0xFFFFFFFE);
        cmdID_ = 0;
        onChanged();
        return this;
      }

      public Builder clearState() {
        bitField0_ = (bitField0_ & 0xFFFFFFFD);
        state_ = 0;
        onChanged();
        return this;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }

      @Override
      public String getArchiveId() {
        Object ref = archiveId_;
        if (!(ref instanceof String)) {
          ByteString byteString = (ByteString) ref;
          String string = byteString.toStringUtf8();
          archiveId_ = string;
          return string;
        }
        return (String) ref;
      }

      @Override
      public ByteString getArchiveIdBytes() {
        Object ref = archiveId_;
        if (ref instanceof String) {
          ByteString string = ByteString.copyFromUtf8((String) ref);
          archiveId_ = string;
          return string;
        }
        return (ByteString) ref;
      }

      @Override
      public CMDID getCmdID() {
        CMDID result = CMDID.forNumber(cmdID_);
        return result == null ? CMDID.UNRECOGNIZED : result;
      }

      @Override
      public int getCmdIDValue() {
        return cmdID_;
      }

      @Override
      public ArchiveStatus getDefaultInstanceForType() {
        return ArchiveStatus.getDefaultInstance();
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return Archive.getArchiveStatusDescriptor();
      }

      @Override
      public int getState() {
        return state_;
      }

      @Override
      public boolean hasArchiveId() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      @Override
      public boolean hasCmdID() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public boolean hasState() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Archive.getArchiveStatusFieldAccessorTable().ensureFieldAccessorsInitialized(ArchiveStatus.class, Builder.class);
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ArchiveStatus) {
          return mergeFrom((ArchiveStatus) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ArchiveStatus other) {
        if (other == ArchiveStatus.getDefaultInstance()) {
          return this;
        }
        if (other.hasCmdID()) {
          setCmdIDValue(other.getCmdIDValue());
        }
        if (other.hasState()) {
          setState(other.getState());
        }
        if (other.hasArchiveId()) {
          archiveId_ = other.archiveId_;
          bitField0_ = (bitField0_ | 0x00000004);
          onChanged();
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          int tag;
          while (!done) {
            tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                cmdID_ = input.readEnum();
                bitField0_ = (bitField0_ | 0x00000001);
                break;
              }
              case 16: {
                state_ = input.readInt32();
                bitField0_ = (bitField0_ | 0x00000002);
                break;
              }
              case 26: {
                archiveId_ = input.readStringRequireUtf8();
                bitField0_ = (bitField0_ | 0x00000004);
                break;
              }
              default: {
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      public Builder setArchiveId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        archiveId_ = value;
        bitField0_ = (bitField0_ | 0x00000004);
        onChanged();
        return this;
      }

      public Builder setArchiveIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        archiveId_ = value;
        bitField0_ = (bitField0_ | 0x00000004);
        onChanged();
        return this;
      }

      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder setCmdID(CMDID value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ = (bitField0_ | 0x00000001);
        cmdID_ = value.getNumber();
        onChanged();
        return this;
      }

      public Builder setCmdIDValue(int value) {
        cmdID_ = value;
        bitField0_ = (bitField0_ | 0x00000001);
        onChanged();
        return this;
      }

      @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder setState(int value) {
        state_ = value;
        bitField0_ = (bitField0_ | 0x00000002);
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  public static final class ChooseArchive
      extends GeneratedMessageV3
      implements ChooseArchiveOrBuilder {

    public static final int ARCHIVEID_FIELD_NUMBER = 2;

    public static final int CMDID_FIELD_NUMBER = 1;

    public static final int GAME_TRIAL_FIELD_NUMBER = 3;

    private static final long serialVersionUID = 0L;

    private static final ChooseArchive DEFAULT_INSTANCE = new ChooseArchive();

    private static final Parser<ChooseArchive> PARSER = new AbstractParser<>() {
      @Override
      public ChooseArchive parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException()
              .setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    private volatile Object archiveId_ = "";

    private int cmdID_ = 0;

    private int gameTrial_ = 0;

    private byte memoizedIsInitialized = -1;

    private ChooseArchive(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ChooseArchive() {
      cmdID_ = 0;
      archiveId_ = "";
    }

    public static ChooseArchive getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Archive.getChooseArchiveDescriptor();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ChooseArchive prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ChooseArchive parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ChooseArchive parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchive parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchive parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChooseArchive parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchive parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChooseArchive parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChooseArchive parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchive parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChooseArchive parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchive parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchive parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<ChooseArchive> parser() {
      return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ChooseArchive)) {
        return super.equals(obj);
      }
      ChooseArchive other = (ChooseArchive) obj;
      if (hasCmdID() != other.hasCmdID()) {
        return false;
      }
      if (hasCmdID() && (cmdID_ != other.cmdID_)) {
        return false;
      }
      if (hasArchiveId() != other.hasArchiveId()) {
        return false;
      }
      if (hasArchiveId() && !getArchiveId().equals(other.getArchiveId())) {
        return false;
      }
      if (hasGameTrial() != other.hasGameTrial()) {
        return false;
      }
      if (hasGameTrial() && (getGameTrial() != other.getGameTrial())) {
        return false;
      }
      return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    @Override
    public String getArchiveId() {
      Object ref = archiveId_;
      if (ref instanceof String) {
        return (String) ref;
      }
      ByteString byteString = (ByteString) ref;
      String string = byteString.toStringUtf8();
      archiveId_ = string;
      return string;
    }

    @Override
    public ByteString getArchiveIdBytes() {
      Object ref = archiveId_;
      if (ref instanceof String) {
        ByteString string = ByteString.copyFromUtf8((String) ref);
        archiveId_ = string;
        return string;
      }
      return (ByteString) ref;
    }

    @Override
    public CMDID getCmdID() {
      CMDID result = CMDID.forNumber(cmdID_);
      return result == null ? CMDID.UNRECOGNIZED : result;
    }

    @Override
    public int getCmdIDValue() {
      return cmdID_;
    }

    @Override
    public ChooseArchive getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public int getGameTrial() {
      return gameTrial_;
    }

    @Override
    public Parser<ChooseArchive> getParserForType() {
      return PARSER;
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream.computeEnumSize(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += GeneratedMessageV3.computeStringSize(2, archiveId_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream.computeInt32Size(3, gameTrial_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean hasArchiveId() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public boolean hasCmdID() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasGameTrial() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public int hashCode() {
      int hash = memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      hash = 779 + getDescriptor().hashCode();
      if (hasCmdID()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + cmdID_;
      }
      if (hasArchiveId()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + getArchiveId().hashCode();
      }
      if (hasGameTrial()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getGameTrial();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return Archive.getChooseArchiveFieldAccessorTable().ensureFieldAccessorsInitialized(ChooseArchive.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ChooseArchive();
    }

    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        GeneratedMessageV3.writeString(output, 2, archiveId_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(3, gameTrial_);
      }
      getUnknownFields().writeTo(output);
    }

    public static final class Builder
        extends GeneratedMessageV3.Builder<Builder>
        implements ChooseArchiveOrBuilder {

      private int bitField0_;
      private Object archiveId_ = "";
      private int cmdID_ = 0;

      private int gameTrial_;

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return Archive.getChooseArchiveDescriptor();
      }

      private void buildPartial0(ChooseArchive result) {
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.cmdID_ = cmdID_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.archiveId_ = archiveId_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.gameTrial_ = gameTrial_;
          to_bitField0_ |= 0x00000004;
        }
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public ChooseArchive build() {
        ChooseArchive result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ChooseArchive buildPartial() {
        ChooseArchive result = new ChooseArchive(this);
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        onBuilt();
        return result;
      }

      public Builder clearArchiveId() {
        archiveId_ = ChooseArchive.getDefaultInstance().getArchiveId();
        bitField0_ = (bitField0_ & 0xFFFFFFFD);
        onChanged();
        return this;
      }

      @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        cmdID_ = 0;
        archiveId_ = "";
        gameTrial_ = 0;
        return this;
      }

      public Builder clearCmdID() {
        bitField0_ = (bitField0_ & 0xFFFFFFFE);
        cmdID_ = 0;
        onChanged();
        return this;
      }

      public Builder clearGameTrial() {
        bitField0_ = (bitField0_ & 0xFFFFFFFB);
        gameTrial_ = 0;
        onChanged();
        return this;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }

      @Override
      public String getArchiveId() {
        Object ref = archiveId_;
        if (!(ref instanceof String)) {
          ByteString byteString = (ByteString) ref;
          String string = byteString.toStringUtf8();
          archiveId_ = string;
          return string;
        }
        return (String) ref;
      }

      @Override
      public ByteString getArchiveIdBytes() {
        Object ref = archiveId_;
        if (ref instanceof String) {
          ByteString string = ByteString.copyFromUtf8((String) ref);
          archiveId_ = string;
          return string;
        }
        return (ByteString) ref;
      }

      @Override
      public CMDID getCmdID() {
        CMDID result = CMDID.forNumber(cmdID_);
        return result == null ? CMDID.UNRECOGNIZED : result;
      }

      @Override
      public int getCmdIDValue() {
        return cmdID_;
      }

      @Override
      public ChooseArchive getDefaultInstanceForType() {
        return ChooseArchive.getDefaultInstance();
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return Archive.getChooseArchiveDescriptor();
      }

      @Override
      public int getGameTrial() {
        return gameTrial_;
      }

      @Override
      public boolean hasArchiveId() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      @Override
      public boolean hasCmdID() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public boolean hasGameTrial() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Archive.getChooseArchiveFieldAccessorTable().ensureFieldAccessorsInitialized(ChooseArchive.class, Builder.class);
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ChooseArchive) {
          return mergeFrom((ChooseArchive) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ChooseArchive other) {
        if (other == ChooseArchive.getDefaultInstance()) {
          return this;
        }
        if (other.hasCmdID()) {
          setCmdIDValue(other.getCmdIDValue());
        }
        if (other.hasArchiveId()) {
          archiveId_ = other.archiveId_;
          bitField0_ = (bitField0_ | 0x00000002);
          onChanged();
        }
        if (other.hasGameTrial()) {
          setGameTrial(other.getGameTrial());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          int tag;
          while (!done) {
            tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                cmdID_ = input.readEnum();
                bitField0_ = (bitField0_ | 0x00000001);
                break;
              }
              case 18: {
                archiveId_ = input.readStringRequireUtf8();
                bitField0_ = (bitField0_ | 0x00000002);
                break;
              }
              case 24: {
                gameTrial_ = input.readInt32();
                bitField0_ = (bitField0_ | 0x00000004);
                break;
              }
              default: {
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      public Builder setArchiveId(String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        archiveId_ = value;
        bitField0_ = (bitField0_ | 0x00000002);
        onChanged();
        return this;
      }

      public Builder setArchiveIdBytes(ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        AbstractMessageLite.checkByteStringIsUtf8(value);
        archiveId_ = value;
        bitField0_ = (bitField0_ | 0x00000002);
        onChanged();
        return this;
      }

      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder setCmdID(CMDID value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ = (bitField0_ | 0x00000001);
        cmdID_ = value.getNumber();
        onChanged();
        return this;
      }

      public Builder setCmdIDValue(int value) {
        cmdID_ = value;
        bitField0_ = (bitField0_ | 0x00000001);
        onChanged();
        return this;
      }

      @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder setGameTrial(int value) {
        gameTrial_ = value;
        bitField0_ = (bitField0_ | 0x00000004);
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  public static final class ChooseArchiveResponse
      extends GeneratedMessageV3
      implements ChooseArchiveResponseOrBuilder {

    public static final int ARCHIVERESULT_FIELD_NUMBER = 2;

    public static final int CMDID_FIELD_NUMBER = 1;

    public static final int GAME_TRIAL_END_TS_FIELD_NUMBER = 4;

    public static final int GAME_TRIAL_FIELD_NUMBER = 3;

    public static final int SERVER_TS_FIELD_NUMBER = 5;
    private static final long serialVersionUID = 0L;

    private static final ChooseArchiveResponse DEFAULT_INSTANCE = new ChooseArchiveResponse();

    private static final Parser<ChooseArchiveResponse> PARSER = new AbstractParser<>() {
      @Override
      public ChooseArchiveResponse parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
        Builder builder = newBuilder();
        try {
          builder.mergeFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          throw e.setUnfinishedMessage(builder.buildPartial());
        } catch (UninitializedMessageException e) {
          throw e.asInvalidProtocolBufferException()
              .setUnfinishedMessage(builder.buildPartial());
        } catch (IOException e) {
          throw new InvalidProtocolBufferException(e)
              .setUnfinishedMessage(builder.buildPartial());
        }
        return builder.buildPartial();
      }
    };
    private int bitField0_;
    private int archiveResult_ = 0;

    private int cmdID_ = 0;

    private int gameTrialEndTs_ = 0;

    private int gameTrial_ = 0;

    private byte memoizedIsInitialized = -1;
    private int serverTs_ = 0;

    private ChooseArchiveResponse(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }

    private ChooseArchiveResponse() {
      cmdID_ = 0;
      archiveResult_ = 0;
      gameTrialEndTs_ = 0;
      gameTrial_ = 0;
      serverTs_ = 0;
    }

    public static ChooseArchiveResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    public static final Descriptors.Descriptor getDescriptor() {
      return Archive.getChooseArchiveResponseDescriptor();
    }

    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    public static Builder newBuilder(ChooseArchiveResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    public static ChooseArchiveResponse parseDelimitedFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input);
    }

    public static ChooseArchiveResponse parseDelimitedFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchiveResponse parseFrom(ByteBuffer data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchiveResponse parseFrom(ByteBuffer data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChooseArchiveResponse parseFrom(ByteString data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchiveResponse parseFrom(ByteString data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static ChooseArchiveResponse parseFrom(CodedInputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChooseArchiveResponse parseFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchiveResponse parseFrom(InputStream input) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input);
    }

    public static ChooseArchiveResponse parseFrom(InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
      return GeneratedMessageV3.parseWithIOException(PARSER, input, extensionRegistry);
    }

    public static ChooseArchiveResponse parseFrom(byte[] data) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }

    public static ChooseArchiveResponse parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry) throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }

    public static Parser<ChooseArchiveResponse> parser() {
      return PARSER;
    }

    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof ChooseArchiveResponse)) {
        return super.equals(obj);
      }
      ChooseArchiveResponse other = (ChooseArchiveResponse) obj;
      if (hasCmdID() != other.hasCmdID()) {
        return false;
      }
      if (hasCmdID() && (cmdID_ != other.cmdID_)) {
        return false;
      }
      if (hasArchiveResult() != other.hasArchiveResult()) {
        return false;
      }
      if (hasArchiveResult() && (archiveResult_ != other.archiveResult_)) {
        return false;
      }
      if (hasGameTrial() != other.hasGameTrial()) {
        return false;
      }
      if (hasGameTrial() && (getGameTrial() != other.getGameTrial())) {
        return false;
      }
      if (hasGameTrialEndTs() != other.hasGameTrialEndTs()) {
        return false;
      }
      if (hasGameTrialEndTs() && (getGameTrialEndTs() != other.getGameTrialEndTs())) {
        return false;
      }
      if (hasServerTs() != other.hasServerTs()) {
        return false;
      }
      if (hasServerTs() && (getServerTs() != other.getServerTs())) {
        return false;
      }
      return getUnknownFields().equals(other.getUnknownFields());
    }

    @Override
    public Builder newBuilderForType() {
      return newBuilder();
    }

    @Override
    public Builder newBuilderForType(GeneratedMessageV3.BuilderParent parent) {
      return new Builder(parent);
    }

    @Override
    public ChooseArchiveResultFlags getArchiveResult() {
      ChooseArchiveResultFlags result = ChooseArchiveResultFlags.forNumber(archiveResult_);
      return result == null ? ChooseArchiveResultFlags.UNRECOGNIZED : result;
    }

    @Override
    public int getArchiveResultValue() {
      return archiveResult_;
    }

    @Override
    public CMDID getCmdID() {
      CMDID result = CMDID.forNumber(cmdID_);
      return result == null ? CMDID.UNRECOGNIZED : result;
    }

    @Override
    public int getCmdIDValue() {
      return cmdID_;
    }

    @Override
    public ChooseArchiveResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    @Override
    public int getGameTrial() {
      return gameTrial_;
    }

    @Override
    public int getGameTrialEndTs() {
      return gameTrialEndTs_;
    }

    @Override
    public Parser<ChooseArchiveResponse> getParserForType() {
      return PARSER;
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }
      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream.computeEnumSize(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += CodedOutputStream.computeEnumSize(2, archiveResult_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        size += CodedOutputStream.computeInt32Size(3, gameTrial_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        size += CodedOutputStream.computeInt32Size(4, gameTrialEndTs_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        size += CodedOutputStream.computeInt32Size(5, serverTs_);
      }
      size += getUnknownFields().getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public int getServerTs() {
      return serverTs_;
    }

    @Override
    public boolean hasArchiveResult() {
      return ((bitField0_ & 0x00000002) != 0);
    }

    @Override
    public boolean hasCmdID() {
      return ((bitField0_ & 0x00000001) != 0);
    }

    @Override
    public boolean hasGameTrial() {
      return ((bitField0_ & 0x00000004) != 0);
    }

    @Override
    public boolean hasGameTrialEndTs() {
      return ((bitField0_ & 0x00000008) != 0);
    }

    @Override
    public boolean hasServerTs() {
      return ((bitField0_ & 0x00000010) != 0);
    }

    @Override
    public int hashCode() {
      int hash = memoizedHashCode;
      if (hash != 0) {
        return hash;
      }
      hash = 779 + getDescriptor().hashCode();
      if (hasCmdID()) {
        hash = (37 * hash) + 1;
        hash = (53 * hash) + cmdID_;
      }
      if (hasArchiveResult()) {
        hash = (37 * hash) + 2;
        hash = (53 * hash) + archiveResult_;
      }
      if (hasGameTrial()) {
        hash = (37 * hash) + 3;
        hash = (53 * hash) + getGameTrial();
      }
      if (hasGameTrialEndTs()) {
        hash = (37 * hash) + 4;
        hash = (53 * hash) + getGameTrialEndTs();
      }
      if (hasServerTs()) {
        hash = (37 * hash) + 5;
        hash = (53 * hash) + getServerTs();
      }
      hash = (29 * hash) + getUnknownFields().hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    @Override
    public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
      return Archive.getChooseArchiveResponseFieldAccessorTable().ensureFieldAccessorsInitialized(ChooseArchiveResponse.class, Builder.class);
    }

    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public Object newInstance(GeneratedMessageV3.UnusedPrivateParameter unused) {
      return new ChooseArchiveResponse();
    }

    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, cmdID_);
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeEnum(2, archiveResult_);
      }
      if (((bitField0_ & 0x00000004) != 0)) {
        output.writeInt32(3, gameTrial_);
      }
      if (((bitField0_ & 0x00000008) != 0)) {
        output.writeInt32(4, gameTrialEndTs_);
      }
      if (((bitField0_ & 0x00000010) != 0)) {
        output.writeInt32(5, serverTs_);
      }
      getUnknownFields().writeTo(output);
    }

    public static final class Builder
        extends GeneratedMessageV3.Builder<Builder>
        implements ChooseArchiveResponseOrBuilder {

      private int bitField0_;
      private int archiveResult_ = 0;

      private int cmdID_ = 0;

      private int gameTrialEndTs_;
      private int gameTrial_;

      private int serverTs_;

      private Builder() {
      }

      private Builder(GeneratedMessageV3.BuilderParent parent) {
        super(parent);
      }

      public static final Descriptors.Descriptor getDescriptor() {
        return Archive.getChooseArchiveResponseDescriptor();
      }

      private void buildPartial0(ChooseArchiveResponse result) {
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          result.cmdID_ = cmdID_;
          to_bitField0_ |= 0x00000001;
        }
        if (((from_bitField0_ & 0x00000002) != 0)) {
          result.archiveResult_ = archiveResult_;
          to_bitField0_ |= 0x00000002;
        }
        if (((from_bitField0_ & 0x00000004) != 0)) {
          result.gameTrial_ = gameTrial_;
          to_bitField0_ |= 0x00000004;
        }
        if (((from_bitField0_ & 0x00000008) != 0)) {
          result.gameTrialEndTs_ = gameTrialEndTs_;
          to_bitField0_ |= 0x00000008;
        }
        if (((from_bitField0_ & 0x00000010) != 0)) {
          result.serverTs_ = serverTs_;
          to_bitField0_ |= 0x00000010;
        }
        result.bitField0_ |= to_bitField0_;
      }

      @Override
      public Builder addRepeatedField(Descriptors.FieldDescriptor field, Object value) {
        return super.addRepeatedField(field, value);
      }

      @Override
      public ChooseArchiveResponse build() {
        ChooseArchiveResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw AbstractMessage.Builder.newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public ChooseArchiveResponse buildPartial() {
        ChooseArchiveResponse result = new ChooseArchiveResponse(this);
        if (bitField0_ != 0) {
          buildPartial0(result);
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder clearField(Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }

      @Override
      public Builder clearOneof(Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }

      @Override
      public Builder clear() {
        super.clear();
        bitField0_ = 0;
        cmdID_ = 0;
        archiveResult_ = 0;
        gameTrial_ = 0;
        gameTrialEndTs_ = 0;
        serverTs_ = 0;
        return this;
      }

      public Builder clearArchiveResult() {
        bitField0_ = (bitField0_ & 0xFFFFFFFD);
        archiveResult_ = 0;
        onChanged();
        return this;
      }

      public Builder clearCmdID() {
        bitField0_ = (bitField0_ & 0xFFFFFFFE);
        cmdID_ = 0;
        onChanged();
        return this;
      }

      public Builder clearGameTrial() {
        bitField0_ = (bitField0_ & 0xFFFFFFFB);
        gameTrial_ = 0;
        onChanged();
        return this;
      }

      public Builder clearGameTrialEndTs() {
        bitField0_ = (bitField0_ & 0xFFFFFFF7);
        gameTrialEndTs_ = 0;
        onChanged();
        return this;
      }

      public Builder clearServerTs() {
        bitField0_ = (bitField0_ & 0xFFFFFFEF);
        serverTs_ = 0;
        onChanged();
        return this;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }

      @Override
      public ChooseArchiveResultFlags getArchiveResult() {
        ChooseArchiveResultFlags result = ChooseArchiveResultFlags.forNumber(archiveResult_);
        return result == null ? ChooseArchiveResultFlags.UNRECOGNIZED : result;
      }

      @Override
      public int getArchiveResultValue() {
        return archiveResult_;
      }

      @Override
      public CMDID getCmdID() {
        CMDID result = CMDID.forNumber(cmdID_);
        return result == null ? CMDID.UNRECOGNIZED : result;
      }

      @Override
      public int getCmdIDValue() {
        return cmdID_;
      }

      @Override
      public ChooseArchiveResponse getDefaultInstanceForType() {
        return ChooseArchiveResponse.getDefaultInstance();
      }

      @Override
      public Descriptors.Descriptor getDescriptorForType() {
        return Archive.getChooseArchiveResponseDescriptor();
      }

      @Override
      public int getGameTrial() {
        return gameTrial_;
      }

      @Override
      public int getGameTrialEndTs() {
        return gameTrialEndTs_;
      }

      @Override
      public int getServerTs() {
        return serverTs_;
      }

      @Override
      public boolean hasArchiveResult() {
        return ((bitField0_ & 0x00000002) != 0);
      }

      @Override
      public boolean hasCmdID() {
        return ((bitField0_ & 0x00000001) != 0);
      }

      @Override
      public boolean hasGameTrial() {
        return ((bitField0_ & 0x00000004) != 0);
      }

      @Override
      public boolean hasGameTrialEndTs() {
        return ((bitField0_ & 0x00000008) != 0);
      }

      @Override
      public boolean hasServerTs() {
        return ((bitField0_ & 0x00000010) != 0);
      }

      @Override
      public GeneratedMessageV3.FieldAccessorTable internalGetFieldAccessorTable() {
        return Archive.getChooseArchiveResponseFieldAccessorTable().ensureFieldAccessorsInitialized(ChooseArchiveResponse.class, Builder.class);
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof ChooseArchiveResponse) {
          return mergeFrom((ChooseArchiveResponse) other);
        }
        super.mergeFrom(other);
        return this;
      }

      public Builder mergeFrom(ChooseArchiveResponse other) {
        if (other == ChooseArchiveResponse.getDefaultInstance()) {
          return this;
        }
        if (other.hasCmdID()) {
          setCmdIDValue(other.getCmdIDValue());
        }
        if (other.hasArchiveResult()) {
          setArchiveResultValue(other.getArchiveResultValue());
        }
        if (other.hasGameTrial()) {
          setGameTrial(other.getGameTrial());
        }
        if (other.hasGameTrialEndTs()) {
          setGameTrialEndTs(other.getGameTrialEndTs());
        }
        if (other.hasServerTs()) {
          setServerTs(other.getServerTs());
        }
        this.mergeUnknownFields(other.getUnknownFields());
        onChanged();
        return this;
      }

      @Override
      public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
        if (extensionRegistry == null) {
          throw new NullPointerException();
        }
        try {
          boolean done = false;
          int tag;
          while (!done) {
            tag = input.readTag();
            switch (tag) {
              case 0:
                done = true;
                break;
              case 8: {
                cmdID_ = input.readEnum();
                bitField0_ = (bitField0_ | 0x00000001);
                break;
              }
              case 16: {
                archiveResult_ = input.readEnum();
                bitField0_ = (bitField0_ | 0x00000002);
                break;
              }
              case 24: {
                gameTrial_ = input.readInt32();
                bitField0_ = (bitField0_ | 0x00000004);
                break;
              }
              case 32: {
                gameTrialEndTs_ = input.readInt32();
                bitField0_ = (bitField0_ | 0x00000008);
                break;
              }
              case 40: {
                serverTs_ = input.readInt32();
                bitField0_ = (bitField0_ | 0x00000010);
                break;
              }
              default: {
                if (!super.parseUnknownField(input, extensionRegistry, tag)) {
                  done = true;
                }
                break;
              }
            }
          }
        } catch (InvalidProtocolBufferException e) {
          throw e.unwrapIOException();
        } finally {
          onChanged();
        }
        return this;
      }

      @Override
      public Builder setField(Descriptors.FieldDescriptor field, Object value) {
        return super.setField(field, value);
      }

      public Builder setArchiveResult(ChooseArchiveResultFlags value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ = (bitField0_ | 0x00000002);
        archiveResult_ = value.getNumber();
        onChanged();
        return this;
      }

      public Builder setArchiveResultValue(int value) {
        archiveResult_ = value;
        bitField0_ = (bitField0_ | 0x00000002);
        onChanged();
        return this;
      }

      public Builder setCmdID(CMDID value) {
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ = (bitField0_ | 0x00000001);
        cmdID_ = value.getNumber();
        onChanged();
        return this;
      }

      public Builder setCmdIDValue(int value) {
        cmdID_ = value;
        bitField0_ = (bitField0_ | 0x00000001);
        onChanged();
        return this;
      }

      @Override
      public Builder setRepeatedField(Descriptors.FieldDescriptor field, int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }

      public Builder setGameTrial(int value) {
        gameTrial_ = value;
        bitField0_ = (bitField0_ | 0x00000004);
        onChanged();
        return this;
      }

      public Builder setGameTrialEndTs(int value) {
        gameTrialEndTs_ = value;
        bitField0_ = (bitField0_ | 0x00000008);
        onChanged();
        return this;
      }

      public Builder setServerTs(int value) {
        serverTs_ = value;
        bitField0_ = (bitField0_ | 0x00000010);
        onChanged();
        return this;
      }

      @Override
      public final Builder setUnknownFields(UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }
    }
  }

  public enum ChooseArchiveResultFlags
      implements ProtocolMessageEnum {
    CHOOSE_ARCHIVE_SUCCESS(0),
    CHOOSE_ARCHIVE_NOT_EXIST(1),
    CHOOSE_ARCHIVE_TIMEOUT(2),
    CHOOSE_ARCHIVE_UNKNOWN_ERROR(3),
    UNRECOGNIZED(-1);
    public static final int CHOOSE_ARCHIVE_NOT_EXIST_VALUE = 1;
    public static final int CHOOSE_ARCHIVE_SUCCESS_VALUE = 0;
    public static final int CHOOSE_ARCHIVE_TIMEOUT_VALUE = 2;
    public static final int CHOOSE_ARCHIVE_UNKNOWN_ERROR_VALUE = 3;
    private static final Internal.EnumLiteMap<ChooseArchiveResultFlags> internalValueMap = new Internal.EnumLiteMap<>() {
      public ChooseArchiveResultFlags findValueByNumber(int number) {
        return ChooseArchiveResultFlags.forNumber(number);
      }
    };
    private static final ChooseArchiveResultFlags[] VALUES = values();
    private final int value;

    ChooseArchiveResultFlags(int value) {
      this.value = value;
    }

    public static ChooseArchiveResultFlags forNumber(int value) {
      switch (value) {
        case 0:
          return CHOOSE_ARCHIVE_SUCCESS;
        case 1:
          return CHOOSE_ARCHIVE_NOT_EXIST;
        case 2:
          return CHOOSE_ARCHIVE_TIMEOUT;
        case 3:
          return CHOOSE_ARCHIVE_UNKNOWN_ERROR;
        default:
          return null;
      }
    }

    public static final Descriptors.EnumDescriptor getDescriptor() {
      return Archive.getDescriptor().getEnumTypes().get(0);
    }

    public static Internal.EnumLiteMap<ChooseArchiveResultFlags> internalGetValueMap() {
      return internalValueMap;
    }

    public static ChooseArchiveResultFlags valueOf(Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException("EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    @Override
    public final Descriptors.EnumDescriptor getDescriptorForType() {
      return getDescriptor();
    }

    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException("Can't get the number of an unknown enum value.");
      }
      return this.value;
    }

    public final Descriptors.EnumValueDescriptor getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException("Can't get the descriptor of an unrecognized enum value.");
      }
      return getDescriptor().getValues().get(ordinal());
    }

    @Deprecated
    public static ChooseArchiveResultFlags valueOf(int value) {
      return forNumber(value);
    }
  }
}
