package com.tortario.network.retrofit

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.HttpException
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.awaitResponse
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Lets Retrofit interface methods return Flow<T>. Each flow is cold: every collection makes the
 * request again and emits one value. Flow<Response<T>> emits the response whatever its status;
 * any other Flow<T> emits the body of a 2xx response and throws retrofit2.HttpException otherwise.
 */
class FlowCallAdapterFactory private constructor() : CallAdapter.Factory() {

    override fun get(
        returnType: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): CallAdapter<*, *>? {
        if (getRawType(returnType) != Flow::class.java) {
            return null
        }
        check(returnType is ParameterizedType) { "Flow return type must be parameterized as Flow<Foo>" }
        val flowType = getParameterUpperBound(0, returnType)
        if (getRawType(flowType) == Response::class.java) {
            check(flowType is ParameterizedType) { "Response must be parameterized as Response<Foo>" }
            return ResponseCallAdapter<Any>(getParameterUpperBound(0, flowType))
        }
        return BodyCallAdapter<Any>(flowType)
    }

    private class ResponseCallAdapter<T>(
        private val responseType: Type
    ) : CallAdapter<T, Flow<Response<T>>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Flow<Response<T>> = flow {
            emit(call.clone().awaitResponse())
        }
    }

    private class BodyCallAdapter<T>(
        private val responseType: Type
    ) : CallAdapter<T, Flow<T>> {

        override fun responseType(): Type = responseType

        override fun adapt(call: Call<T>): Flow<T> = flow {
            val response = call.clone().awaitResponse()
            if (!response.isSuccessful) {
                throw HttpException(response)
            }
            // A 204 or 205 has no body; Retrofit gives null for it.
            @Suppress("UNCHECKED_CAST")
            emit(response.body() as T)
        }
    }

    companion object {
        @JvmStatic
        fun create(): FlowCallAdapterFactory = FlowCallAdapterFactory()
    }
}
