/*
 * Defines MenuGameInfo, a protocol buffer message with two optional fields: a command id enum from
 * DSCommandIDProto (field 1) and a UTF-8 game id string (field 2). A Builder collects values and
 * marks each set field in a bit mask, and buildPartial copies only the marked fields into an
 * immutable message. Parsing runs through PARSER, which fills a fresh Builder via its stream
 * mergeFrom, then builds. The outer class's static block builds the file descriptor and field
 * accessor table that both types consult for reflection, so it must finish before either type's
 * descriptor methods are used.
 */
package com.torletra.proto;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import builders.AccessMarker;

/**
 * Holder for the message type, its descriptor and accessor table; the private constructor keeps it
 * from being instantiated.
 */
public final class GameMenu {
  private GameMenu() {}
  
  /**
   * Immutable message; each field's presence is tracked by a bit, so a field explicitly set to 0
   * or "" still counts as present, is written out and takes part in equals.
   */
  public static final class MenuGameInfo
      extends GeneratedMessageV3
      implements MenuGameInfoOrBuilder {
    private static final long serialVersionUID = 0L;
    /**
     * Mutable counterpart that gathers field values and presence bits before buildPartial copies
     * them into a message.
     */
    public static final class Builder
        extends GeneratedMessageV3.Builder<MenuGameInfo.Builder>
        implements MenuGameInfoOrBuilder { 
    
	    /**
	     * Presence mask: 0x1 means cmdID was set, 0x2 means gameId was set.
	     */
	    private int bitField0_;
        private int cmdID_ = 0;
        /**
         * Holds either a String or a ByteString; each getter converts to the form it returns and
         * caches it here, so the first call pays for the conversion.
         */
        private Object gameId_ = "";

	    /**
	     * Delegates to the private parent constructor, so changes are reported to the given parent
	     * through onChanged.
	     */
	    public Builder(GeneratedMessageV3.BuilderParent parent, AccessMarker marker) {
	      this(parent);
	    }

		public static final Descriptors.Descriptor getDescriptor() {
	      return GameMenu.getMenuGameInfoDescriptor();
	    }

	    public MenuGameInfo.Builder clearCmdID() {
	      // -2 is all ones except bit 0, so the AND clears only the cmdID bit; for example, a mask
	      // of 3 becomes 2.
	      bitField0_ = (bitField0_ & -2);
	      cmdID_ = 0;
	      onChanged();
	      return this;
	    }

	    public MenuGameInfo.Builder clearGameId() {
	      // The default instance's gameId is "", so this restores the empty string; -3 then clears
	      // only bit 1, turning 3 into 1.
	      gameId_ = getDefaultInstance().getGameId();
	      bitField0_ = (bitField0_ & -3);
	      onChanged();
	      return this;
	    }

	    /**
	     * A number with no matching CMDID constant maps to UNRECOGNIZED, while getCmdIDValue still
	     * returns the raw number.
	     */
	    public DSCommandIDProto.CMDID getCmdID() {
	      DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(cmdID_);
	      return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
	    }

	    public int getCmdIDValue() {
	      return cmdID_;
	    }

	    @Override
	    public Descriptors.Descriptor getDescriptorForType() {
	      return GameMenu.getMenuGameInfoDescriptor();
	    }

	    public String getGameId() {
	      // Reads the field once into a local, so the type check and the cast act on the same
	      // object.
	      Object ref = gameId_;
	      if (!(ref instanceof String)) {
	        ByteString bs = (ByteString) ref;
	        String s = bs.toStringUtf8();
	        gameId_ = s;
	        return s;
	      } else {
	        return (String) ref;
	      }
	    }

	    public ByteString getGameIdBytes() {
	      Object ref = gameId_;
	      if (ref instanceof String) {
	        ByteString b = ByteString.copyFromUtf8((String) ref);
	        gameId_ = b;
	        return b;
	      } else {
	        return (ByteString) ref;
	      }
	    }

	    public boolean hasCmdID() {
	      return ((bitField0_ & 0x00000001) != 0);
	    }

	    public boolean hasGameId() {
	      return ((bitField0_ & 0x00000002) != 0);
	    }

	    @Override
	    public FieldAccessorTable internalGetFieldAccessorTable() {
	      return GameMenu.getMenuGameInfoFieldAccessorTable()
	          .ensureFieldAccessorsInitialized(MenuGameInfo.class, Builder.class);
	    }

	    /**
	     * Stores the enum's wire number rather than the constant, so unknown numbers read from
	     * input survive round trips.
	     */
	    public MenuGameInfo.Builder setCmdID(DSCommandIDProto.CMDID value) {
	      if (value == null) {
	        throw new NullPointerException();
	      }
	      bitField0_ = (bitField0_ | 0x00000001);
	      cmdID_ = value.getNumber();
	      onChanged();
	      return this;
	    }

	    /**
	     * Accepts any int, including numbers with no CMDID constant; such values are still written
	     * and compared by number.
	     */
	    public MenuGameInfo.Builder setCmdIDValue(int value) {
	      cmdID_ = value;
	      bitField0_ = (bitField0_ | 0x00000001);
	      onChanged();
	      return this;
	    }

	    public MenuGameInfo.Builder setGameId(String value) {
	      if (value == null) { throw new NullPointerException(); }
	      gameId_ = value;
	      bitField0_ = (bitField0_ | 0x00000002);
	      onChanged();
	      return this;
	    }

	    public MenuGameInfo.Builder setGameIdBytes(ByteString value) {
	      if (value == null) { throw new NullPointerException(); }
	      // Rejects bytes that are not valid UTF-8 by throwing IllegalArgumentException, before
	      // anything is stored or marked.
	      AbstractMessageLite.checkByteStringIsUtf8(value);
	      gameId_ = value;
	      bitField0_ = (bitField0_ | 0x00000002);
	      onChanged();
	      return this;
	    }

	    /**
	     * Delegates to the private no-argument constructor, giving a builder with no parent and
	     * default values.
	     */
	    public Builder(AccessMarker marker) {
	      this();
	    }

	    private Builder() {
	      cmdID_ = 0;
	      gameId_ = "";
	    }

	    @Override
	    public MenuGameInfo.Builder addRepeatedField(
	        Descriptors.FieldDescriptor field, Object value) {
	      return super.addRepeatedField(field, value);
	    }

	    @Override
	    public MenuGameInfo build() {
	      // isInitialized always returns true for this message, so build behaves like buildPartial
	      // here.
	      MenuGameInfo result = buildPartial();
	      if (!result.isInitialized()) {
	        throw newUninitializedMessageException(result);
	      }
	      return result;
	    }

	    @Override
	    public MenuGameInfo buildPartial() {
	      MenuGameInfo result = new MenuGameInfo(this);
	      // With no presence bits set there is nothing to copy, and the message keeps its field
	      // initializers (0 and "").
	      if (bitField0_ != 0) { buildPartial0(result); }
	      onBuilt();
	      return result;
	    }

	    @Override
	    public MenuGameInfo.Builder clear() {
	      // The base class is cleared first (unknown fields and so on), then the local fields and
	      // presence mask are reset to defaults.
	      super.clear();
	      bitField0_ = 0;
	      cmdID_ = 0;
	      gameId_ = "";
	      return this;
	    }

	    private Builder(BuilderParent parent) {
	      super(parent);
	    }

	    @Override
	    public MenuGameInfo.Builder clearField(
	        Descriptors.FieldDescriptor field) {
	      return super.clearField(field);
	    }

	    @Override
	    public MenuGameInfo.Builder setField(
	        Descriptors.FieldDescriptor field, Object value) {
	      return super.setField(field, value);
	    }

	    @Override
	    public MenuGameInfo.Builder setRepeatedField(
	        Descriptors.FieldDescriptor field, int index, Object value) {
	      return super.setRepeatedField(field, index, value);
	    }

	    @Override
	    public final MenuGameInfo.Builder setUnknownFields(
	        UnknownFieldSet unknownFields) {
	      return super.setUnknownFields(unknownFields);
	    }

	    @Override
	    public final MenuGameInfo.Builder mergeUnknownFields(
	        UnknownFieldSet unknownFields) {
	      return super.mergeUnknownFields(unknownFields);
	    }

	    @Override
	    public MenuGameInfo.Builder clearOneof(
	        Descriptors.OneofDescriptor oneof) {
	      return super.clearOneof(oneof);
	    }

	    @Override
	    public MenuGameInfo.Builder clone() {
	      return super.clone();
	    }

	    @Override
	    public MenuGameInfo getDefaultInstanceForType() {
	      return MenuGameInfo.getDefaultInstance();
	    }

	    @Override
	    public final boolean isInitialized() {
	      return true;
	    }

	    @Override
	    public MenuGameInfo.Builder mergeFrom(Message other) {
	      // Uses the typed merge for the same message type; any other Message goes through the
	      // base class's descriptor-based merge.
	      if (other instanceof MenuGameInfo) {
	        return mergeFrom((MenuGameInfo)other);
	      } else {
	        super.mergeFrom(other);
	        return this;
	      }
	    }

	    public MenuGameInfo.Builder mergeFrom(MenuGameInfo other) {
	      // Merging the shared default instance changes nothing, so it returns early.
	      if (other == MenuGameInfo.getDefaultInstance()) return this;
	      // Only fields present in other overwrite this builder; absent fields leave existing
	      // values untouched.
	      if (other.hasCmdID()) {
	        setCmdIDValue(other.getCmdIDValue());
	      }
	      if (other.hasGameId()) {
	        // Copies the stored object directly, whether String or ByteString, skipping a UTF-8
	        // conversion.
	        gameId_ = other.gameId_;
	        bitField0_ = (bitField0_ | 0x00000002);
	        onChanged();
	      }
	      this.mergeUnknownFields(other.getUnknownFields());
	      onChanged();
	      return this;
	    }

	    @Override
	    public MenuGameInfo.Builder mergeFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws IOException {
	      // A null registry is rejected before any input is consumed.
	      if (extensionRegistry == null) {
	        throw new NullPointerException();
	      }
	      try {
	        boolean done = false;
	        while (!done) {
	          // A tag packs field number and wire type as (number << 3) | type; readTag returns 0
	          // at end of input.
	          int tag = input.readTag();
	          switch (tag) {
	            case 0:
	              done = true;
	              break;
	            // (1 << 3) | 0 = 8: field 1 (cmdID) as a varint.
	            case 8: {
	              cmdID_ = input.readEnum();
	              bitField0_ = (bitField0_ | 0x00000001);
	              break;
	            } // case 8
	            // (2 << 3) | 2 = 18: field 2 (gameId) as length-delimited bytes; invalid UTF-8
	            // raises InvalidProtocolBufferException.
	            case 18: {
	              gameId_ = input.readStringRequireUtf8();
	              bitField0_ = (bitField0_ | 0x00000002);
	              break;
	            } // case 18
	            default: {
	              // Unrecognized tags are kept as unknown fields so they are written back out
	              // later; a false return means an end-group tag, which ends this message.
	              if (!super.parseUnknownField(input, extensionRegistry, tag)) {
	                done = true; // was an endgroup tag
	              }
	              break;
	            } // default:
	          } // switch (tag)
	        } // while (!done)
	      } catch (InvalidProtocolBufferException e) {
	        // If the protocol exception wraps an IOException, the underlying IOException is thrown
	        // instead.
	        throw e.unwrapIOException();
	      } finally {
	        // Runs even when parsing fails, so a parent builder still hears about fields set
	        // before the error.
	        onChanged();
	      } // finally
	      return this;
	    }


	    /**
	     * Copies only the fields marked present and ORs their bits into the message's own mask,
	     * keeping value and presence in step.
	     */
	    private void buildPartial0(MenuGameInfo result) {
	      int from_bitField0_ = bitField0_;
	      int to_bitField0_ = 0;
	      if (((from_bitField0_ & 0x00000001) != 0)) {
	        result.cmdID_ = cmdID_;
	        to_bitField0_ |= 0x00000001;
	      }
	      if (((from_bitField0_ & 0x00000002) != 0)) {
	        result.gameId_ = gameId_;
	        to_bitField0_ |= 0x00000002;
	      }
	      result.bitField0_ |= to_bitField0_;
	    }

	  }

	  /**
	   * Shared empty message returned for default values, used by toBuilder and the mergeFrom
	   * early return.
	   */
	  private static final MenuGameInfo DEFAULT_INSTANCE;
	  static {
	    DEFAULT_INSTANCE = new MenuGameInfo();
	  }

	  public static MenuGameInfo getDefaultInstance() {
	    return DEFAULT_INSTANCE;
	  }

	  private static final Parser<MenuGameInfo>
	      PARSER = new AbstractParser<MenuGameInfo>() {
	    @Override
	    public MenuGameInfo parsePartialFrom(
	        CodedInputStream input,
	        ExtensionRegistryLite extensionRegistry)
	        throws InvalidProtocolBufferException {
	      // Parses into a builder so that, on any failure, whatever was read so far can be
	      // attached to the exception as the unfinished message.
	      Builder builder = newBuilder();
	      try {
	        builder.mergeFrom(input, extensionRegistry);
	      } catch (InvalidProtocolBufferException e) {
	        throw e.setUnfinishedMessage(builder.buildPartial());
	      } catch (UninitializedMessageException e) {
	        // Turns a missing-field failure into the same protocol exception type callers expect
	        // from parsing.
	        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(builder.buildPartial());
	      } catch (IOException e) {
	        // Plain I/O failures are wrapped so every failure leaves this method as
	        // InvalidProtocolBufferException.
	        throw new InvalidProtocolBufferException(e)
	            .setUnfinishedMessage(builder.buildPartial());
	      }
	      return builder.buildPartial();
	    }
	  };

	  public static Parser<MenuGameInfo> parser() {
	    return PARSER;
	  }

	  private int bitField0_;
	  public static final int CMDID_FIELD_NUMBER = 1;
	  private int cmdID_ = 0;
	  public static final int GAMEID_FIELD_NUMBER = 2;
	  /**
	   * Volatile because the getters replace the stored String/ByteString form after construction;
	   * each getter reads it once into a local.
	   */
	  private volatile Object gameId_ = "";
	  
	  /**
	   * Cache for isInitialized: -1 means not yet computed, 1 means initialized.
	   */
	  private byte memoizedIsInitialized = -1;

	  /**
	   * Delegates to the private constructor; the base class takes unknown fields from the
	   * builder, and buildPartial0 then copies the set fields.
	   */
	  public MenuGameInfo(GeneratedMessageV3.Builder<?> builder, AccessMarker marker) {
	    this(builder);
	  }

	  private MenuGameInfo(GeneratedMessageV3.Builder<?> builder) {
	    super(builder);
	  }

	  private MenuGameInfo() {
	    cmdID_ = 0;
	    gameId_ = "";
	  }

	  public static final Descriptors.Descriptor
	      getDescriptor() {
	    return GameMenu.getMenuGameInfoDescriptor();
	  }
	  public Parser<MenuGameInfo> getParserForType() {
	    return PARSER;
	  }
	  
	  public DSCommandIDProto.CMDID getCmdID() {
	    DSCommandIDProto.CMDID result = DSCommandIDProto.CMDID.forNumber(cmdID_);
	    return result == null ? DSCommandIDProto.CMDID.UNRECOGNIZED : result;
	  }

	  public int getCmdIDValue() {
	    return cmdID_;
	  }

	  public String getGameId() {
	    Object ref = gameId_;
	    if (ref instanceof String) {
	      return (String) ref;
	    } else {
	      ByteString bs = (ByteString) ref;
	      String s = bs.toStringUtf8();
	      gameId_ = s;
	      return s;
	    }
	  }
	  public ByteString getGameIdBytes() {
	    Object ref = gameId_;
	    if (ref instanceof String) {
	      ByteString b = ByteString.copyFromUtf8((String) ref);
	      gameId_ = b;
	      return b;
	    } else {
	      return (ByteString) ref;
	    }
	  }
	  public boolean hasCmdID() {
	    return ((bitField0_ & 0x00000001) != 0);
	  }


	  public boolean hasGameId() {
	    return ((bitField0_ & 0x00000002) != 0);
	  }

	  @Override
	  public final boolean isInitialized() {
	    // No field is required, so the first call stores 1 and every call returns true.
	    byte isInitialized = memoizedIsInitialized;
	    if (isInitialized == 1) return true;
	    if (isInitialized == 0) return false;

	    memoizedIsInitialized = 1;
	    return true;
	  }

	  @Override
	  public void writeTo(CodedOutputStream output)
	                      throws IOException {
	    // Writes only present fields, in field-number order, then any unknown fields kept from
	    // parsing.
	    if (((bitField0_ & 0x00000001) != 0)) {
	      output.writeEnum(1, cmdID_);
	    }
	    if (((bitField0_ & 0x00000002) != 0)) {
	      GeneratedMessageV3.writeString(output, 2, gameId_);
	    }
	    getUnknownFields().writeTo(output);
	  }

	  @Override
	  public int getSerializedSize() {
	    // memoizedSize is -1 until first computed; the message is immutable, so the cached size
	    // stays valid.
	    int size = memoizedSize;
	    if (size != -1) return size;

	    size = 0;
	    if (((bitField0_ & 0x00000001) != 0)) {
	      // For example, cmdID 3 costs 2 bytes: one tag byte (8) plus one varint byte.
	      size += CodedOutputStream.computeEnumSize(1, cmdID_);
	    }
	    if (((bitField0_ & 0x00000002) != 0)) {
	      size += GeneratedMessageV3.computeStringSize(2, gameId_);
	    }
	    size += getUnknownFields().getSerializedSize();
	    memoizedSize = size;
	    return size;
	  }

	  @Override
	  public boolean equals(final Object obj) {
	    if (obj == this) {
	     return true;
	    }
	    if (!(obj instanceof MenuGameInfo)) {
	      // Objects that are not MenuGameInfo are handed to the base class comparison.
	      return super.equals(obj);
	    }
	    MenuGameInfo other = (MenuGameInfo) obj;

	    // Presence must match first, so an unset field and a field explicitly set to its default
	    // are not equal.
	    if (hasCmdID() != other.hasCmdID()) return false;
	    if (hasCmdID()) {
	      if (cmdID_ != other.cmdID_) return false;
	    }
	    if (hasGameId() != other.hasGameId()) return false;
	    if (hasGameId()) {
	      if (!getGameId()
	          .equals(other.getGameId())) return false;
	    }
	    if (!getUnknownFields().equals(other.getUnknownFields())) return false;
	    return true;
	  }

	  @Override
	  public int hashCode() {
	    // Zero marks a hash not yet computed; a computed hash of 0 would simply be recalculated
	    // each call.
	    if (memoizedHashCode != 0) {
	      return memoizedHashCode;
	    }
	    int hash = 41;
	    hash = (19 * hash) + getDescriptor().hashCode();
	    if (hasCmdID()) {
	      // The field number is mixed in before the value, so the same value in different fields
	      // yields different hashes.
	      hash = (37 * hash) + CMDID_FIELD_NUMBER;
	      hash = (53 * hash) + cmdID_;
	    }
	    if (hasGameId()) {
	      hash = (37 * hash) + GAMEID_FIELD_NUMBER;
	      hash = (53 * hash) + getGameId().hashCode();
	    }
	    hash = (29 * hash) + getUnknownFields().hashCode();
	    memoizedHashCode = hash;
	    return hash;
	  }

	  
	  public static MenuGameInfo parseFrom(
	      ByteBuffer data)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data);
	  }
	  public static MenuGameInfo parseFrom(
	      ByteBuffer data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data, extensionRegistry);
	  }
	  public static MenuGameInfo parseFrom(ByteString data)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data);
	  }
	  public static MenuGameInfo parseFrom(
	      ByteString data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data, extensionRegistry);
	  }
	  public static MenuGameInfo parseFrom(byte[] data)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data);
	  }
	  public static MenuGameInfo parseFrom(
	      byte[] data,
	      ExtensionRegistryLite extensionRegistry)
	      throws InvalidProtocolBufferException {
	    return PARSER.parseFrom(data, extensionRegistry);
	  }
	  /**
	   * Unlike the byte-based overloads, InputStream parsing lets I/O errors escape as
	   * IOException.
	   */
	  public static MenuGameInfo parseFrom(InputStream input)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseWithIOException(PARSER, input);
	  }
	  public static MenuGameInfo parseFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseWithIOException(PARSER, input, extensionRegistry);
	  }

	  /**
	   * Reads a varint length prefix first, then parses exactly that many bytes as one message.
	   */
	  public static MenuGameInfo parseDelimitedFrom(InputStream input)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseDelimitedWithIOException(PARSER, input);
	  }
	  public static MenuGameInfo parseDelimitedFrom(
	      InputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
	  }
	  public static MenuGameInfo parseFrom(
	      CodedInputStream input)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseWithIOException(PARSER, input);
	  }
	  public static MenuGameInfo parseFrom(
	      CodedInputStream input,
	      ExtensionRegistryLite extensionRegistry)
	      throws IOException {
	    return GeneratedMessageV3
	        .parseWithIOException(PARSER, input, extensionRegistry);
	  }

	  @Override
	  public MenuGameInfo.Builder newBuilderForType() { return newBuilder(); }
	  public static MenuGameInfo.Builder newBuilder() {
	    // The default instance's toBuilder returns a fresh builder, so no values are copied.
	    return DEFAULT_INSTANCE.toBuilder();
	  }
	  public static MenuGameInfo.Builder newBuilder(MenuGameInfo prototype) {
	    // Starts from an empty builder and merges the prototype, so only its present fields and
	    // unknown fields are copied.
	    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
	  }
	  @Override
	  public MenuGameInfo.Builder toBuilder() {
	    // The default instance holds nothing to merge, so a fresh builder is enough; any other
	    // message is merged into a new builder.
	    return this == DEFAULT_INSTANCE
	        ? new MenuGameInfo.Builder() : new MenuGameInfo.Builder().mergeFrom(this);
	  }

	  @Override
	  public MenuGameInfo.Builder newBuilderForType(
	      BuilderParent parent) {
	    // The builder reports each change to the given parent through onChanged.
	    MenuGameInfo.Builder builder = new MenuGameInfo.Builder(parent);
	    return builder;
	  }
	  @Override
	  public MenuGameInfo getDefaultInstanceForType() {
	    return DEFAULT_INSTANCE;
	  }

	  @Override
	  public FieldAccessorTable internalGetFieldAccessorTable() {
	    return GameMenu.getMenuGameInfoFieldAccessorTable()
	        .ensureFieldAccessorsInitialized(MenuGameInfo.class, Builder.class);
	  }

	  @Override
	  public Object newInstance(
	      UnusedPrivateParameter unused) {
	    // Returns a fresh empty message with default field values.
	    return new MenuGameInfo();
	  }
	}

	
	  /**
	   * Both are filled once in the static block below and only read afterwards.
	   */
	  private static final Descriptors.Descriptor
	    internal_static_com_torletra_proto_MenuGameInfo_descriptor;
	  private static final 
	    GeneratedMessageV3.FieldAccessorTable
	      internal_static_com_torletra_proto_MenuGameInfo_fieldAccessorTable;

	public static Descriptors.FileDescriptor
	    getDescriptor() {
	  return descriptor;
	}
	private static  Descriptors.FileDescriptor
    	descriptor;
	static {
		// Serialized description of the message types and fields, parsed at class load time into
		// the file descriptor.
		String[] descriptorData = {
		"\n\017game_menu.proto\022\022com.torletra.proto\032\tcm"
		+ "d.proto\"g\n\014MenuGameInfo\022-\n\005cmdID\030\001 \001(\0162"
		+ "\031.com.torletra.proto.CMDIDH\000\210\001\001\022\023\n\006game"
		+ "Id\030\002 \001(\tH\001\210\001\001B\010\n\006_cmdIDB\t\n\007_gameIdb\006pro"
		+ "to3"
		};
		// DSCommandIDProto's descriptor is passed as a dependency because the cmdID field's enum
		// type is defined there.
		descriptor = Descriptors.FileDescriptor
      	.internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
		DSCommandIDProto.getDescriptor(),
        });
		// Index 0 is the only message type declared in this descriptor.
		internal_static_com_torletra_proto_MenuGameInfo_descriptor =
		getDescriptor().getMessageTypes().get(0);

		internal_static_com_torletra_proto_MenuGameInfo_fieldAccessorTable =
		new GeneratedMessageV3.FieldAccessorTable(
		internal_static_com_torletra_proto_MenuGameInfo_descriptor,
		new String[] {
		"CmdID", "GameId", });
		// Makes sure DSCommandIDProto's static initialization has run after this class's
		// descriptor is built.
		DSCommandIDProto.getDescriptor();
	}
	/**
	 * Nothing to register, since this descriptor declares no extensions.
	 */
	public static void registerAllExtensions(
	ExtensionRegistryLite registry) {
	}

	public static void registerAllExtensions(
	ExtensionRegistry registry) {
		// Delegates to the lite overload, so both registry types behave the same.
		registerAllExtensions(
		(ExtensionRegistryLite) registry);
	}

	public static Descriptors.Descriptor
	getMenuGameInfoDescriptor() {
		return internal_static_com_torletra_proto_MenuGameInfo_descriptor;
	}

	public static 
	GeneratedMessageV3.FieldAccessorTable
	getMenuGameInfoFieldAccessorTable() {
		return internal_static_com_torletra_proto_MenuGameInfo_fieldAccessorTable;
	}

	/**
	 * Read-only view shared by the message and its builder, so code can read either one the same
	 * way.
	 */
	public interface MenuGameInfoOrBuilder extends MessageOrBuilder {
	
		  public boolean hasCmdID();
		  public DSCommandIDProto.CMDID getCmdID();
		public int getCmdIDValue();
		
		    public boolean hasGameId();
		    public String getGameId();
		    public ByteString
		        getGameIdBytes();
	}
}

//source: game_menu.proto
