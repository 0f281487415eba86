// Stand-in for Firebase Storage metadata (see FirebaseStorage.kt): only the content type.
package com.google.firebase.storage

class StorageMetadata private constructor(val contentType: String?) {

    class Builder {
        private var contentType: String? = null

        fun setContentType(contentType: String?): Builder = apply { this.contentType = contentType }

        fun build(): StorageMetadata = StorageMetadata(contentType)
    }
}
