// Records and enums of the chat library's interface that the app names.
package unnamed

enum class RoomVisibility { Public, Private }
